package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.zcx.helper.adapter.AppRecyclerAdapter;

/**
 * The user's own reviews, drawn like the goods' reviews (with the shop's reply where there is
 * one). A lone HomeAdapter.LineItem stands for "no reviews".
 */
public class EvaluationAdapter extends AppRecyclerAdapter {

    public EvaluationAdapter(Context context) {
        super(context);
        addItemHolder(EvaluateMoreAdapter.EvaluateItem.class, EvaluateMoreAdapter.EvaluateView.class);
        addItemHolder(HomeAdapter.LineItem.class, HomeAdapter.LineView.class);
    }
}
