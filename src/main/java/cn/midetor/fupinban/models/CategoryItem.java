/*
 * Read-only id, name and image URL; the class assigns none of them, so unset values stay 0 or
 * null.
 */
package cn.midetor.fupinban.models;

/**
 * 产品分类
 */
public class CategoryItem {
    private long id;
    private String name;
    private String imageurl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }
}
