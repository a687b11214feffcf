/*
 * Read-only id and name pair; nothing in the class ever assigns either field.
 */
package cn.midetor.fupinban.models;

/**
 * 地址选项（省、市、区、乡、村）
 */
public class AddressKeyValue {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
