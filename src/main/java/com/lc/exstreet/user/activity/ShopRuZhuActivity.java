/*
 * Shows the merchant onboarding screen titled "商家入驻", whose single click-bound row opens
 * CompleteShopActivity.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;

public class ShopRuZhuActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * isClick registers this activity as the row's listener, which is how taps reach onClick.
     */
    @BoundView(isClick = true, value = R.id.sjrz_wykd)
    private RelativeLayout wykd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_dprz);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState)
    {
        setTitleName("商家入驻");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.sjrz_wykd:
                // Starts CompleteShopActivity with no extras.
                context.startActivity(new Intent(context,CompleteShopActivity.class));
                break;
        }
    }
}
