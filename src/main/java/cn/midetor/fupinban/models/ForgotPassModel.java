/*
 * Collects account, code and new password through setters and turns them into request parameters;
 * being Serializable, a partly filled instance can pass between screens.
 */
package cn.midetor.fupinban.models;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 找回密码的数据
 */
public class ForgotPassModel implements Serializable {
    private String account;
    private String code;
    private String newPass;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    /**
     * newPass has no getter, so this is its only way out; the keys are mob, code and pass.
     */
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.add("mob", account);
        params.add("code", code);
        params.add("pass", newPass);
        return params;
    }
}
