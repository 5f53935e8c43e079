package com.lc.exstreet.user.adapter;

import android.content.Context;

/**
 * The user's own reviews, drawn like the goods' reviews (with the shop's reply where there is
 * one), so it is EvaluateMoreAdapter under the name EvalutionActivity uses.
 */
public class EvaluationAdapter extends EvaluateMoreAdapter {

    public EvaluationAdapter(Context context) {
        super(context);
    }
}
