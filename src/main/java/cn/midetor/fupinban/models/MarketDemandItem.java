/*
 * Read-only market demand entry: image, product and unit names, time added, adderss, phone, price
 * and amount.
 */
package cn.midetor.fupinban.models;

/**
 * 市场需求 数据项
 */
public class MarketDemandItem {
    private String img;
    private String productname;
    private String unitname;
    /**
     * Kept as text; nothing here parses it into a date.
     */
    private String appendtime;
    private String adderss;
    private String phone;
    /**
     * price and amount are doubles, so fractional quantities are kept, but sums of them carry
     * floating-point rounding.
     */
    private double price;
    private double amount;

    public String getImg() {
        return img;
    }

    public String getProductname() {
        return productname;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getAppendtime() {
        return appendtime;
    }

    public String getAdderss() {
        return adderss;
    }

    public String getPhone() {
        return phone;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }
}
