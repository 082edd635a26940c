package cn.calderio.sbkcj.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The server's answer: success, a message, and for some calls a map of values.
 */
public class AjaxJson {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private String msg;
    @SerializedName("obj")
    private Map<String, String> obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
