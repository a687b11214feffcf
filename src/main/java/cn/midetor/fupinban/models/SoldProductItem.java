/*
 * Read-only row of a sold product: unit, image, product name, time added, an int amount and a
 * double sumPrice. The time is an unparsed string, and no unit price is kept.
 */
package cn.midetor.fupinban.models;

/**
 * 已卖出农产品 数据项
 */
public class SoldProductItem {
    private String unitName;
    private String imageUrl;
    private String productName;
    private String appendTime;
    private int amount;
    private double sumPrice;

    public String getUnitName() {
        return unitName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getAppendTime() {
        return appendTime;
    }

    public int getAmount() {
        return amount;
    }

    public double getSumPrice() {
        return sumPrice;
    }
}
