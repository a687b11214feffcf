/*
 * Holds one account string for the most recently logged-in user.
 */
package cn.midetor.fupinban.models;

/**
 * 用于保存最后一次登录的用户账号
 */
public class LastLoginedUser {
    private String userAccount;

    /**
     * Leaves userAccount null until setUserAccount is called.
     */
    public LastLoginedUser(){}
    public LastLoginedUser(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
