/*
 * Read-only totals of products and money, both doubles; with nothing assigning them they default
 * to 0.0.
 */
package cn.midetor.fupinban.models;

/**
 * 我的业绩 合计
 */
public class MyPerformanceTotalItem {
    private double totalProducts;
    private double totalMoney;

    public double getTotalProducts() {
        return totalProducts;
    }

    public double getTotalMoney() {
        return totalMoney;
    }
}
