package com.lc.exstreet.user.activity;

import android.content.Context;

import com.lc.exstreet.user.adapter.HotSaleClassilyAdapter;

/**
 * The goods row of one hot-sale group (HotSaleAdapter): the same ranked goods cards as the group's
 * own list in HotSaleClassilyActivity, so it is that adapter under the name the row uses.
 */
public class HotSaleGoodAdapter extends HotSaleClassilyAdapter {

    public HotSaleGoodAdapter(Context context) {
        super(context);
    }
}
