/*
 * Read-only id and name pair; nothing in the class assigns either field.
 */
package cn.midetor.fupinban.models;

/**
 * 产品名称
 */
public class Product {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
