/*
 * Holds one day's parsed response: a category list, an error flag and a results object with four
 * news lists. Each list is read from a Chinese-named section of the JSON.
 */
package cn.calderio.sbkcj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be passed between screens. Each field is read from the key given in its
 * SerializedName annotation.
 */
public class GankIoDayBean implements Serializable {
    @SerializedName("category")
    private List<String> category;
    @SerializedName("error")
    private boolean error;
    @SerializedName("results")
    private ResultsBean results;

    public boolean isError() {
        return error;
    }

    public ResultsBean getResults() {
        return results;
    }

    public List<String> getCategory() {
        return category;
    }

    /**
     * Only getters exist, so the lists are set by Gson through the fields and stay null for any
     * section missing from the JSON.
     */
    public static class ResultsBean implements Serializable {
        /**
         * Field names do not follow the JSON keys: getAndroid returns the notices section,
         * getFront the service guide, getiOS the hot news, and getApp the county and district
         * news.
         */
        @SerializedName("通知公告")
        private List<AndroidBean> Android;
        @SerializedName("办事指南")
        private List<AndroidBean> front;
        @SerializedName("新闻热点")
        private List<AndroidBean> iOS;
        @SerializedName("县区快讯")
        private List<AndroidBean> app;

        public List<AndroidBean> getAndroid() {
            return Android;
        }

        public List<AndroidBean> getiOS() {
            return iOS;
        }

        public List<AndroidBean> getFront() {
            return front;
        }

        public List<AndroidBean> getApp() {
            return app;
        }
    }

}
