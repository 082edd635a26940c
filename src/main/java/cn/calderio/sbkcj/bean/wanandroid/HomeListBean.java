package cn.calderio.sbkcj.bean.wanandroid;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of articles: data.datas holds the rows shown by WanAndroidAdapter (ItemWanAndroidBinding).
 */
public class HomeListBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("datas")
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * One article: title, date text, author and the link opened on a tap.
         */
        public static class DatasBean {
            @SerializedName("title")
            private String title;
            @SerializedName("niceDate")
            private String niceDate;
            @SerializedName("author")
            private String author;
            @SerializedName("link")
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
