/*
 * Five read-only contact strings: phone, weburl, email, weixin and address. The class assigns none
 * of them, so any field not filled from outside reads as null.
 */
package cn.midetor.fupinban.models;

/**
 * 联系我们
 */
public class ContactUs {
    private String phone;
    private String weburl;
    private String email;
    private String weixin;
    private String address;

    public String getPhone() {
        return phone;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getEmail() {
        return email;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getAddress() {
        return address;
    }
}
