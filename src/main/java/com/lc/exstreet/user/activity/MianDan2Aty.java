/*
 * Sends the intent's order_number as the price of a Miandan2Api request once the aty_miandan
 * layout is bound. On success it shows the anim view with the returned avatar, count and price; on
 * failure it shows the rl_no view instead. The two views are toggled together, so only one shows
 * after a reply.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.Miandan2Api;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;

public class MianDan2Aty extends BaseActivity {

    private String free_type;
    @BoundView(R.id.iv_back)
    ImageView ivBack;
    @BoundView(R.id.iv_head)
    ImageView ivHead;
    @BoundView(R.id.anim)
    RelativeLayout anim;
    @BoundView(R.id.rl_no)
    RelativeLayout rlNo;
    @BoundView(R.id.tv_num)
    TextView tvNum;
    @BoundView(R.id.tv2)
    TextView tvPrice;
    Animation animation;
    private String price;


    private Miandan2Api miandanApi = new Miandan2Api(new AsyCallBack<Miandan2Api.Data>() {
        @Override
        public void onSuccess(String toast, int type, Miandan2Api.Data data) throws Exception {
            super.onSuccess(toast, type, data);
            anim.setVisibility(View.VISIBLE);
            rlNo.setVisibility(View.GONE);
            // The returned avatar path is appended to a fixed server prefix to form the image URL.
            GlideLoader.getInstance().get(MianDan2Aty.this, "http://app-server.example/" + data.avator, ivHead);
            // num 3 shows 第3份, then 免单 on a second line.
            tvNum.setText("第" + data.num + "份\n免单");
            // For example, price 9.9 shows as ￥9.9, with the trailing comma kept as part of the
            // text.
            tvPrice.setText("￥" + data.price + ",");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            anim.setVisibility(View.GONE);
            rlNo.setVisibility(View.VISIBLE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.aty_miandan);
        free_type = getIntent().getStringExtra("free_type");
        // The extra named order_number is what the request sends as its price field.
        price = getIntent().getStringExtra("order_number");
        miandanApi.price = price;
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The request starts here rather than in onCreate because its callbacks write to views
        // that are bound only once the async layout is ready.
        miandanApi.execute();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon closes the screen whether or not a reply has arrived.
                finish();
            }
        });
    }
}
