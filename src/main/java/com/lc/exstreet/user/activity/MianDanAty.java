/*
 * Requests the record for one order and shows either its result panel or a fallback panel.
 * onCreate copies the order_number extra into the shared MiandanApi request. onAsyLayoutInit fires
 * that request and wires the back button. The callback switches between the anim and rlNo
 * containers, so after a reply only one of them is visible.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.MiandanApi;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;

public class MianDanAty extends BaseActivity{

    @BoundView(R.id.iv_head)
    ImageView ivHead;
    @BoundView(R.id.tv_num)
    TextView tvNum;
    @BoundView(R.id.tv2)
    TextView tvPrice;
    @BoundView(R.id.anim)
    RelativeLayout anim;
    @BoundView(R.id.iv_back)
    ImageView ivBack;
    @BoundView(R.id.rl_no)
    RelativeLayout rlNo;
    Animation animation;
    private String free_type;
    private String order_number;
    /**
     * On success the avatar path from the reply is appended to a fixed server base before it is
     * loaded, and num and price are placed into templated labels. On failure only the panel
     * visibility changes.
     */
    private MiandanApi miandanApi=new MiandanApi(new AsyCallBack<MiandanApi.Data>(){
        @Override
        public void onSuccess(String toast, int type, MiandanApi.Data retrofitData) throws Exception {
            super.onSuccess(toast, type, retrofitData);
            anim.setVisibility(View.VISIBLE);
            rlNo.setVisibility(View.GONE);
            GlideLoader.getInstance().get(MianDanAty.this, "http://app.example/"+retrofitData.avator,ivHead);
            tvNum.setText("第"+retrofitData.num+"份\n免单");
            tvPrice.setText("￥"+retrofitData.price+",");

        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            super.onFail(fail, type);
            anim.setVisibility(View.GONE);
            rlNo.setVisibility(View.VISIBLE);
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.aty_miandan);
        free_type=getIntent().getStringExtra("free_type");
        order_number=getIntent().getStringExtra("order_number");
        // Set here so the value is already in place before execute runs in onAsyLayoutInit.
        miandanApi.order_number=order_number;
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        miandanApi.execute();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
