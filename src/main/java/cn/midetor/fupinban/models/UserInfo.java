/*
 * Read-only name, telphone and user type of the signed-in user.
 */
package cn.midetor.fupinban.models;

/**
 * 登录用户信息，userType 为 UserType 的名称（FARMER、COOPERATIVE）
 */
public class UserInfo {
    private String name;
    private String telphone;
    private String userType;

    public String getName() {
        return name;
    }

    public String getTelphone() {
        return telphone;
    }

    public boolean isFarmer() {
        // Calling equals on the constant makes a null userType give false instead of throwing.
        return UserType.FARMER.name().equals(userType);
    }
}
