/*
 * Gson fills id, name, alt and a nested avatars object from the JSON keys. Any key that is absent
 * leaves its field null.
 */
package cn.calderio.sbkcj.bean.moviechild;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cast member or director of a subject. Serializable because SubjectsBean's lists hold it.
 */
public class PersonBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("alt")
    private String alt;
    /**
     * Nested object that holds the avatar URLs in three sizes.
     */
    @SerializedName("avatars")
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
        // The avatars part is printed through ImagesBean.toString, or as null when avatars is
        // absent.
        return "PersonBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", alt='" + alt + '\'' +
                ", avatars=" + avatars +
                '}';
    }
}
