/*
 * Read-only row of a product on sale: image, product name, unitName, productUnit, moneyUnit,
 * quantity, unit price and total. amount is an int while price and sumPrice are doubles, and
 * sumPrice is stored as given, not computed here from price and amount.
 */
package cn.midetor.fupinban.models;

/**
 * 待售农产品 数据项，id 为销售记录的id
 */
public class SaleProductItem {
    private long id;
    private String imageUrl;
    private String productName;
    private String unitName;
    private String productUnit;
    private String moneyUnit;
    private int amount;
    private double price;
    private double sumPrice;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public int getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }

    public double getSumPrice() {
        return sumPrice;
    }
}
