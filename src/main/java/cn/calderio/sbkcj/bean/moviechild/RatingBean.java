/*
 * Gson reads a rating's average and its bounds. Any key missing from the JSON leaves its field at
 * 0.
 */
package cn.calderio.sbkcj.bean.moviechild;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subject's rating. Serializable because SubjectsBean holds it.
 */
public class RatingBean implements Serializable {
    /**
     * Kept as a double while max and min are ints, so a fractional average is not cut off.
     */
    @SerializedName("average")
    private double average;
    @SerializedName("max")
    private int max;
    @SerializedName("min")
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
