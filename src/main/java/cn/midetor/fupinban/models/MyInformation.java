/*
 * Read-only profile strings plus one boolean flag; the class assigns none of them, so unset
 * strings read null and the flag reads false.
 */
package cn.midetor.fupinban.models;

/**
 * 个人资料（农户、合作社）
 */
public class MyInformation {
    private String name;
    private String realName;
    private String address;
    private String products;
    private String scope;
    private String phone;
    private String avatar;
    private boolean isPoor;

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getAddress() {
        return address;
    }

    public String getProducts() {
        return products;
    }

    public String getScope() {
        return scope;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Named getIsPoor, not isPoor, so tools following the JavaBeans boolean naming will not find
     * it as isPoor().
     */
    public boolean getIsPoor() {
        return isPoor;
    }
}
