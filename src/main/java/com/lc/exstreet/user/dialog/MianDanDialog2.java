/*
 * Free-order prompt using the same layout as MianDanDialog. Its confirm image always dismisses the
 * dialog and opens MianDanAty, passing free_type and price extras instead of an order number. The
 * image gets the same spring effect from 1.3x down to 1.0x, and the close button only dismisses.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MianDanAty;

public class MianDanDialog2 extends BaseDialog {
    private ImageView btSure;

    public MianDanDialog2(Context context, String free_type, String price) {
        super(context);
        setContentView(R.layout.dialog_mian_dan);
        btSure = (ImageView) findViewById(R.id.bt_sure);
        btSure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent_reservation_check = new Intent(context, MianDanAty.class);
                intent_reservation_check.putExtra("free_type", free_type);
                intent_reservation_check.putExtra("price", price);
                dismiss();
                context.startActivity(intent_reservation_check);

            }
        });
        initanimo(btSure);
        findViewById(R.id.bt_dismiss).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                MianDanDialog2.this.dismiss();
            }
        });
    }

    // 放大特效
    private void initanimo(final android.view.View view) {
        // The spring starts at 1.3 and moves to 1.0 once the end value is set; tension 100 with
        // friction 4 gives it a bouncy settle.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(1.3f);
        spring.setSpringConfig(new SpringConfig(100, 4));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float scale = (float) spring.getCurrentValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        spring.setEndValue(1.0f);
    }
}
