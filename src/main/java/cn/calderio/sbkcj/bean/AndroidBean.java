package cn.calderio.sbkcj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news or notice item of GankIoDayBean's lists. Each field is read from the key in its
 * SerializedName annotation.
 */
public class AndroidBean implements Serializable {
    @SerializedName("_id")
    private String _id;
    @SerializedName("desc")
    private String desc;
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    @SerializedName("who")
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
