package cn.calderio.sbkcj.bean.moviechild;

import cn.calderio.sbkcj.http.ParamNames;

import java.io.Serializable;

/**
 * A cast member or director of a subject. Serializable because SubjectsBean's lists hold it.
 */
public class PersonBean implements Serializable {
    @ParamNames("id")
    private String id;
    @ParamNames("name")
    private String name;
    @ParamNames("alt")
    private String alt;
    @ParamNames("avatars")
    private ImagesBean avatars;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlt() {
        return alt;
    }

    public ImagesBean getAvatars() {
        return avatars;
    }

    @Override
    public String toString() {
        return "PersonBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", alt='" + alt + '\'' +
                ", avatars=" + avatars +
                '}';
    }
}
