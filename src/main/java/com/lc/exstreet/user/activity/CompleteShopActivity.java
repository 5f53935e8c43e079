/*
 * Prompt screen shown when a user must complete shop-opening conditions; the whole "complete" row
 * and the "next" button both open ShopTypeChooseActivity, the next step for choosing a shop type.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;

public class CompleteShopActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true,value = R.id.complete_complete)
    private RelativeLayout complete;

    @BoundView(isClick = true,value = R.id.complete_next)
    private TextView next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_complete_shop);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("请完善开店条件");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The two ids fall through to one case, so either view starts the same screen without
            // finishing this one.
            case R.id.complete_complete:
            case R.id.complete_next:

                startActivity(new Intent(context, ShopTypeChooseActivity.class));

                break;
        }
    }
}
