/*
 * Sends the intent's order_number as the price of a Miandan3Api request after the shared
 * aty_miandan layout is bound. On success it shows the anim view with the returned avatar, count
 * and price; on failure it shows the rl_no view. Exactly one of the two views is visible after a
 * reply.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.Miandan3Api;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;

/**
 * Same screen and layout as MianDan2Aty, but the request is Miandan3Api, whose Data has the same
 * fields as Miandan2Api.Data.
 */
public class MianDan3Aty extends BaseActivity {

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


    /**
     * The callback fills the same views as MianDan2Aty.
     */
    private Miandan3Api miandanApi = new Miandan3Api(new AsyCallBack<Miandan3Api.Data>() {
        @Override
        public void onSuccess(String toast, int type, Miandan3Api.Data data) throws Exception {
            super.onSuccess(toast, type, data);
            anim.setVisibility(View.VISIBLE);
            rlNo.setVisibility(View.GONE);
            // The avatar URL is the returned path appended to a fixed server prefix.
            GlideLoader.getInstance().get(MianDan3Aty.this, "http://app-server.example/" + data.avator, ivHead);
            // num 5 shows 第5份, then 免单 on a second line.
            tvNum.setText("第" + data.num + "份\n免单");
            // For example, price 12 shows as ￥12, with the trailing comma kept in the text.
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
        // The value of the order_number extra becomes the request's price field before any request
        // runs.
        price = getIntent().getStringExtra("order_number");
        miandanApi.price = price;
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // Executed only after the layout is bound, since both callbacks change bound views.
        miandanApi.execute();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen at once; the request is not waited for.
                finish();
            }
        });
    }
}
