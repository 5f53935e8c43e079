/*
 * Holds one list entry with id, title, number, picUrl and price, and prints all five in toString.
 */
package com.lc.exstreet.user.bean;

public class IntegralListBean {

    public int id;
    public String title;
    public int number;
    public String picUrl;
    public int price;

    /**
     * Text fields are wrapped in single quotes and numeric fields print bare.
     */
    @Override
    public String toString() {
        return "IntegralListBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", number=" + number +
                ", picUrl='" + picUrl + '\'' +
                ", price=" + price +
                '}';
    }
}
