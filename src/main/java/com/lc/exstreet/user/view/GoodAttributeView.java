/*
 * Builds a fresh rounded label for one Attribute each time getView is called, so how the label
 * looks comes only from the item's text and its isSelect at that moment.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.indicator.UIUtil;
import com.zcx.helper.view.line.RadioLineView;

/**
 * The values of one goods attribute in wrapping rows of rounded labels; the chosen one is red.
 */
public class GoodAttributeView extends RadioLineView<GoodAttributeEntity.Attribute> {

    public GoodAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(GoodAttributeEntity.Attribute item) {
        Context context = getContext();
        TextView label = new TextView(context);
        label.setText(item.attribute);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Selected labels use white text on e7, others s33 text on f6, the same pair as the
        // second-level category chips.
        label.setTextColor(getResources().getColor(item.isSelect ? R.color.white : R.color.s33));
        GradientDrawable background = new GradientDrawable();
        // A 14dp radius is half the 28dp label height, which rounds the ends fully.
        background.setCornerRadius(UIUtil.dip2px(context, 14));
        background.setColor(getResources().getColor(item.isSelect ? R.color.e7 : R.color.f6));
        label.setBackground(background);
        int padding = UIUtil.dip2px(context, 12);
        label.setPadding(padding, 0, padding, 0);
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 28));
        // The right and bottom margins of 10dp set the gaps between labels on a row and between
        // rows.
        params.rightMargin = params.bottomMargin = UIUtil.dip2px(context, 10);
        label.setLayoutParams(params);
        return label;
    }
}
