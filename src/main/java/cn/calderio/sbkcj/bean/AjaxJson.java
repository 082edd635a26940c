package cn.calderio.sbkcj.bean;

import cn.calderio.sbkcj.http.ParamNames;

import java.util.Map;

/**
 * The server's answer: success, a message, and for some calls a map of values.
 */
public class AjaxJson {
    @ParamNames("success")
    private boolean success;
    @ParamNames("msg")
    private String msg;
    @ParamNames("obj")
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
