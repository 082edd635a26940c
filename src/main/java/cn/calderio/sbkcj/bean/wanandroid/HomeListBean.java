package cn.calderio.sbkcj.bean.wanandroid;

import cn.calderio.sbkcj.http.ParamNames;

import java.util.List;

/**
 * A page of articles: data.datas holds the rows shown by WanAndroidAdapter (ItemWanAndroidBinding).
 */
public class HomeListBean {
    @ParamNames("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @ParamNames("datas")
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * One article: title, date text, author and the link opened on a tap.
         */
        public static class DatasBean {
            @ParamNames("title")
            private String title;
            @ParamNames("niceDate")
            private String niceDate;
            @ParamNames("author")
            private String author;
            @ParamNames("link")
            private String link;

            public String getTitle() {
                return title;
            }

            public String getNiceDate() {
                return niceDate;
            }

            public String getAuthor() {
                return author;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
