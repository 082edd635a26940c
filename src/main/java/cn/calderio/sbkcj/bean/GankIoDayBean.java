package cn.calderio.sbkcj.bean;

import cn.calderio.sbkcj.http.ParamNames;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be passed between screens. Each field is read from the key given in its
 * ParamNames annotation.
 */
public class GankIoDayBean implements Serializable {
    @ParamNames("category")
    private List<String> category;
    @ParamNames("error")
    private boolean error;
    @ParamNames("results")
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
     * The field names do not match their keys. Each list is filled from the key in its annotation,
     * not from the field name.
     */
    public static class ResultsBean implements Serializable {
        @ParamNames("通知公告")
        private List<AndroidBean> Android;
        @ParamNames("办事指南")
        private List<AndroidBean> front;
        @ParamNames("新闻热点")
        private List<AndroidBean> iOS;
        @ParamNames("县区快讯")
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
