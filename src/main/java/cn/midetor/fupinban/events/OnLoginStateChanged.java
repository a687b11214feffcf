/*
 * Event that reports a login state change and, when given, the logged-in user's info; the
 * one-argument constructor leaves getUserInfo returning null.
 */
package cn.midetor.fupinban.events;

import cn.midetor.fupinban.models.UserInfo;

public class OnLoginStateChanged {
    private boolean _isLogined;
    private UserInfo _userInfo;

    public OnLoginStateChanged(boolean isLogined) {
        this._isLogined = isLogined;
    }

    public OnLoginStateChanged(boolean isLogined,UserInfo userInfo){
        this(isLogined);
        this._userInfo = userInfo;
    }

    public boolean isLogined(){
        return this._isLogined;
    }

    public UserInfo getUserInfo(){
        return this._userInfo;
    }
}
