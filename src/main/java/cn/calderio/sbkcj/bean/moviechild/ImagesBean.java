/*
 * Gson maps the three keys "large", "medium" and "small" to the fields of the same names. Any key
 * missing from the JSON leaves its field null.
 */
package cn.calderio.sbkcj.bean.moviechild;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image addresses in three sizes. Serializable because SubjectsBean and PersonBean hold it.
 */
public class ImagesBean implements Serializable {
    @SerializedName("large")
    private String large;
    @SerializedName("medium")
    private String medium;
    @SerializedName("small")
    private String small;

    public String getLarge() {
        return large;
    }

    public String getMedium() {
        return medium;
    }

    public String getSmall() {
        return small;
    }

    @Override
    public String toString() {
        // Prints all three values in quotes; a null field prints as 'null'.
        return "ImagesBean{" +
                "large='" + large + '\'' +
                ", medium='" + medium + '\'' +
                ", small='" + small + '\'' +
                '}';
    }
}
