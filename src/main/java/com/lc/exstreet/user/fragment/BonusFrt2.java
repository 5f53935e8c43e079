/*
 * Reuses BonusFrt's loading and rows, reading the year's values and maximum and labelling index 0
 * as 1月 and index 11 as 12月.
 */
package com.lc.exstreet.user.fragment;

import com.lc.exstreet.user.conn.BonusPost;

import java.util.List;

/**
 * 本年商家返利: the rebate of each month of this year.
 */
public class BonusFrt2 extends BonusFrt {

    @Override
    protected String getMax(BonusPost.Data data) {
        return data.yearMax;
    }

    @Override
    protected List<String> getValues(BonusPost.Data data) {
        return data.year;
    }

    @Override
    protected String getLabel(int index) {
        return (index + 1) + "月";
    }
}
