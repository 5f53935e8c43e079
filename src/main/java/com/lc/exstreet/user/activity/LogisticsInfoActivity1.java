/*
 * Shows the courier name, phone, goods picture and count for an order, using the same
 * LogisticsGet2 request as the map screen but without the map. The request starts in onCreate. In
 * onAsyLayoutInit, the wuliu_type extra decides whether the four detail views are visible.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.LogisticsGet2;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;

public class LogisticsInfoActivity1 extends BaseActivity {


    @BoundView(R.id.num_tv)
    private TextView numTv;
    @BoundView(R.id.pic_iv)
    private ImageView picIv;
    @BoundView(R.id.tv)
    private TextView tv;

    @BoundView(R.id.gray_tv)
    TextView grayTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_logistics_info1);
        // The order number must be set on the request before execute, because the same field is
        // what gets sent.
        logisticsGet2.order_number = getIntent().getStringExtra("order_number");
        logisticsGet2.execute();
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("物流详情");
        // "1" shows the four views and any other value hides them. The caller must always pass
        // wuliu_type, since a missing extra gives null here.
        if (getIntent().getStringExtra("wuliu_type").equals("1")) {
            tv.setVisibility(View.VISIBLE);
            picIv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.VISIBLE);
            grayTv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
            picIv.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);
            grayTv.setVisibility(View.GONE);
        }
    }

    private LogisticsGet2 logisticsGet2 = new LogisticsGet2(new AsyCallBack<LogisticsGet2.Info>() {
        @Override
        public void onSuccess(String toast, int type, LogisticsGet2.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // The views are filled even when hidden. Null name and tel become empty text.
            GlideLoader.getInstance().get(context, "http://shop.example/" + info.data.img, picIv);
            numTv.setText("共" + info.data.count + "件商品");
            String name = info.data.name == null ? "" : info.data.name;
            String phoneNum = info.data.tel == null ? "" : info.data.tel;
            tv.setText("快递员姓名：" + name + "\n快递员电话：" + phoneNum);
        }
    });
}
