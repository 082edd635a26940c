package cn.calderio.sbkcj.bean;

import cn.calderio.sbkcj.http.ParamNames;

import java.io.Serializable;

/**
 * One news or notice item of GankIoDayBean's lists. Each field is read from the key in its
 * ParamNames annotation.
 */
public class AndroidBean implements Serializable {
    @ParamNames("_id")
    private String _id;
    @ParamNames("desc")
    private String desc;
    @ParamNames("publishedAt")
    private String publishedAt;
    @ParamNames("type")
    private String type;
    @ParamNames("url")
    private String url;
    @ParamNames("who")
    private String who;

    public String get_id() {
        return _id;
    }

    public String getDesc() {
        return desc;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWho() {
        return who;
    }
}
