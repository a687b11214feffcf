/*
 * Read-only product name, unit name and double price; it carries no id, only the names and the
 * price.
 */
package cn.midetor.fupinban.models;

/**
 * 产品报价
 */
public class ProductPurchase {
    private String productname;
    private String unitname;
    private double price;

    public String getProductname() {
        return productname;
    }

    public String getUnitname() {
        return unitname;
    }

    public double getPrice() {
        return price;
    }
}
