/*
 * Application subclass that stores itself as a static instance on creation and starts JPush with
 * logging on. It also saves and restores the logged-in user and the last logged-in user through
 * Helper, each under its own file name. Saving the user sets or clears the JPush tag as well, so
 * the stored login state and the push tag change together; ensureUserLogined only checks that a
 * saved user can be read back.
 */
package cn.midetor.fupinban;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.midetor.fupinban.models.LastLoginedUser;
import cn.midetor.fupinban.models.UserInfo;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.JPushUtil;

public class MyApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the
     * Application has been created.
     */
    private static MyApplication _instance;

    private static final String SHARED_FILE_USER = "userInfo";
    private static final String SHARED_FILE_LAST_USER = "lastLoginedUser";

    @Override
    public void onCreate() {
        super.onCreate();

        // The guard keeps the first instance; Android creates one Application object per process,
        // so this normally runs once.
        if (_instance == null)
            _instance = this;

        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
    }

    /**
     * 获取 Application 实例
     *
     * @return
     */
    public static MyApplication getInstance() {
        return _instance;
    }

    /**
     * 确保用户已经登录
     *
     * @return
     */
    public boolean ensureUserLogined() {
        UserInfo user = getLoginedUserInfo();
        return user != null;
    }

    /**
     * 设置登录用户信息
     *
     * @param userInfo
     */
    public void setLoginedUserInfo(UserInfo userInfo) {
        Helper.saveSharedPreferencesData(this, SHARED_FILE_USER, userInfo);
        // Null means logout, so the push tag is cancelled; otherwise the user's telephone number
        // becomes the tag.
        if (userInfo != null)
            JPushUtil.setJpushClientTag(userInfo.getTelphone());
        else
            JPushUtil.cancelJpushClientTag();
    }

    /**
     * 获取保存的用户信息
     *
     * @return
     */
    public UserInfo getLoginedUserInfo() {
        // ensureUserLogined treats a null result from this call as not logged in.
        return Helper.getSharedPreferencesData(this, SHARED_FILE_USER, UserInfo.class.getName());
    }

    /**
     * 设置最近登录的用户
     * @param lastUser
     */
    public void setLastLoginedUser(LastLoginedUser lastUser) {
        Helper.saveSharedPreferencesData(this, SHARED_FILE_LAST_USER, lastUser);
    }

    /**
     * 获取最近登录的用户
     *
     * @return
     */
    public LastLoginedUser getLastLoginedUser() {
        return Helper.getSharedPreferencesData(this, SHARED_FILE_LAST_USER, LastLoginedUser.class.getName());
    }
}
