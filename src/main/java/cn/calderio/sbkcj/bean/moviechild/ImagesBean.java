package cn.calderio.sbkcj.bean.moviechild;

import cn.calderio.sbkcj.http.ParamNames;

import java.io.Serializable;

/**
 * Image addresses in three sizes. Serializable because SubjectsBean and PersonBean hold it.
 */
public class ImagesBean implements Serializable {
    @ParamNames("large")
    private String large;
    @ParamNames("medium")
    private String medium;
    @ParamNames("small")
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
        return "ImagesBean{" +
                "large='" + large + '\'' +
                ", medium='" + medium + '\'' +
                ", small='" + small + '\'' +
                '}';
    }
}
