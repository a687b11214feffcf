/*
 * Read-only name, quantity and money of one product line; count is a double, so fractional
 * quantities are kept.
 */
package cn.midetor.fupinban.models;

/**
 * 我的业绩 产品明细
 */
public class MyPerformanceProductItem {
    private String name;
    private double count;
    private double money;

    public String getName() {
        return name;
    }

    public double getCount() {
        return count;
    }

    public double getMoney() {
        return money;
    }
}
