/*
 * Shows the shop payment-success screen, using the same layout as the person payment screen. Once
 * the layout is inflated asynchronously, onAsyLayoutInit fills the name, the Glide-loaded logo and
 * the amount from Intent extras. A free_type of "1" opens a MianDanDialog, and the close button
 * finishes the activity.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.dialog.MianDanDialog;
import com.zcx.helper.bound.BoundView;

/**
 * 线上付款成功页面
 */
public class PayShopSuccessAty extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.head_img)
    ImageView headImg;
    @BoundView(R.id.tv_name)
    TextView tvName;
    @BoundView(R.id.tv_price)
    TextView tvPrice;
    @BoundView(R.id.bt_close)
    TextView btClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.pay_shop_success_aty);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName("付款");
        btClose.setOnClickListener(this);
        String price = getIntent().getStringExtra("price");
        String logo = getIntent().getStringExtra("logo");
        String shopName = getIntent().getStringExtra("name");
      String free_type=getIntent().getStringExtra("free_type");
      String show_price=getIntent().getStringExtra("price");
        String show_shifu=getIntent().getStringExtra("shifu");

        tvName.setText(shopName);
        // The amount shown comes from the "shifu" extra, not from "price". The "price" extra goes
        // only to the dialog.
        tvPrice.setText(show_shifu);
        Glide.with(this).load(logo).into(headImg);

           // A missing free_type (null) fails this check and skips the dialog. The last argument
           // here is "2".
           if ("1".equals(free_type)){
           MianDanDialog mianDanDialog = new MianDanDialog(this, free_type, show_price,   "2");
                mianDanDialog.show();
           }


    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
