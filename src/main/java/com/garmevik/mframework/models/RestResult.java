/*
 * Holds a request result as a success flag, a message and a data value of any type, and converts
 * it from and to a JSON object with the keys ret, msg and data.
 */
package com.garmevik.mframework.models;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求结果实体类
 */
public class RestResult {
    private boolean ret;

    public boolean getRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns null only for null input. A missing or mistyped key logs the JSON and returns the
     * fields read so far, so {"ret":true} yields ret true with msg and data null.
     */
    public static RestResult Parse(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        RestResult result = new RestResult();
        try {
            result.setRet(jsonObj.getBoolean("ret"));
            result.setMsg(jsonObj.getString("msg"));
            result.setData(jsonObj.get("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("__RestResult", "JSONObject 转化出错，出错的JSON对象为：" + jsonObj.toString());
        }
        return result;
    }

    @Override
    public String toString() {
        // Falls back to Object.toString when building the JSON fails.
        String str = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("ret", getRet());
            jsonObj.put("msg", getMsg());
            jsonObj.put("data", getData());
            str = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            str = super.toString();
        }

        return str;
    }
}
