/*
 * Trade date and value pair. Both fields are private with no accessors, so no other class can read
 * or set them.
 */
package com.lc.exstreet.user.entity;

public class IncomeBean {

    private String tradeDate;
    private double value;
}
