/*
 * Read-only price record: priceId, price, image URL and unit name. priceId is an int, unlike the
 * long ids of the other models here.
 */
package cn.midetor.fupinban.models;

/**
 * 产品价格信息
 */
public class ProductInfo {
    private int priceId;
    private double price;
    private String imagesurl;
    private String unitname;

    public int getPriceId() {
        return priceId;
    }

    public double getPrice() {
        return price;
    }

    public String getImagesurl() {
        return imagesurl;
    }

    public String getUnitname() {
        return unitname;
    }
}
