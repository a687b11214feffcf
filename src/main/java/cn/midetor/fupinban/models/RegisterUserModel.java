/*
 * Collects registration data through setters over two screens, then flattens it into form
 * parameters with getRequestParams. Being Serializable lets the partly filled object travel
 * between those screens in an Intent. getUserType is the only getter, and the same type decides
 * which field set getRequestParams sends.
 */
package cn.midetor.fupinban.models;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 注册用户的数据（农户、合作社），手机号和密码在下一步填写
 */
public class RegisterUserModel implements Serializable {
    private UserType userType;
    private long areaid;
    private boolean poor;
    private String realname;
    private String idcard;
    private String userName;
    private String address;
    private String productrange;
    private String scope;
    private String mobile;
    private String password;

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setAreaid(long areaid) {
        this.areaid = areaid;
    }

    public void setPoor(boolean poor) {
        this.poor = poor;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProductrange(String productrange) {
        this.productrange = productrange;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * mob, pass, areaid and realname go out for every user type; a string never set is passed
     * along as null.
     */
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.add("mob", mobile);
        params.add("pass", password);
        // Appending "" writes the long as decimal text; an areaid never set is sent as 0.
        params.add("areaid", areaid + "");
        params.add("realname", realname);
        // Only FARMER takes this branch; any other value, null included, sends the cooperative
        // fields userName, address, productrange and scope.
        if (userType == UserType.FARMER) {
            params.add("idcard", idcard);
            // Sent as the text true or false.
            params.add("isPoor", poor + "");
        } else {
            params.add("userName", userName);
            params.add("address", address);
            params.add("productrange", productrange);
            params.add("scope", scope);
        }
        return params;
    }
}
