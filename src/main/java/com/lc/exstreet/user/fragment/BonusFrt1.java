/*
 * Reuses BonusFrt's loading and rows, reading the month's values and maximum and labelling index 0
 * as 1日 and index 29 as 30日.
 */
package com.lc.exstreet.user.fragment;

import com.lc.exstreet.user.conn.BonusPost;

import java.util.List;

/**
 * 本月商家返利: the rebate of each day of this month.
 */
public class BonusFrt1 extends BonusFrt {

    @Override
    protected String getMax(BonusPost.Data data) {
        return data.monthMax;
    }

    @Override
    protected List<String> getValues(BonusPost.Data data) {
        return data.month;
    }

    @Override
    protected String getLabel(int index) {
        return (index + 1) + "日";
    }
}
