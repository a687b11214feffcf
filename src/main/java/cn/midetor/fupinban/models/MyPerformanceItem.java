/*
 * Groups one date's performance data: a date string, a totals object and a list of per-product
 * items.
 */
package cn.midetor.fupinban.models;

import java.util.List;

/**
 * 我的业绩 数据项对象
 */
public class MyPerformanceItem {

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;

    public MyPerformanceTotalItem getTotal() {
        return total;
    }

    public void setTotal(MyPerformanceTotalItem total) {
        this.total = total;
    }

    private MyPerformanceTotalItem total;


    public List<MyPerformanceProductItem> getProducts() {
        return products;
    }

    public void setProducts(List<MyPerformanceProductItem> products) {
        this.products = products;
    }

    /**
     * Stays null until setProducts is called, so readers must check for null before iterating.
     */
    private List<MyPerformanceProductItem> products;


}
