package cn.calderio.sbkcj.bean.moviechild;

import cn.calderio.sbkcj.http.ParamNames;

import java.io.Serializable;

/**
 * A subject's rating. Serializable because SubjectsBean holds it.
 */
public class RatingBean implements Serializable {
    @ParamNames("average")
    private double average;
    @ParamNames("max")
    private int max;
    @ParamNames("min")
    private int min;

    public double getAverage() {
        return average;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public String toString() {
        return "RatingBean{" +
                "average=" + average +
                ", max=" + max +
                ", min=" + min +
                '}';
    }
}
