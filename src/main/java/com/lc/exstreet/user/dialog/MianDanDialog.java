/*
 * Free-order prompt whose confirm image opens one of three follow-up screens, chosen by jumpType
 * "1", "2" or "3", and passes free_type and order_number along. Any other jumpType makes the click
 * do nothing, and the dialog stays open. The constructor starts a spring effect that shrinks the
 * confirm image from 1.3x to normal size, and a separate close button only dismisses.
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
import com.lc.exstreet.user.activity.MianDan2Aty;
import com.lc.exstreet.user.activity.MianDan3Aty;
import com.lc.exstreet.user.activity.MianDanAty;

/**
 * 免单
 */
public class MianDanDialog extends BaseDialog {
    private ImageView btSure;

    public MianDanDialog(Context context, String free_type, String order_number, String jumpType) {
        super(context);
        setContentView(R.layout.dialog_mian_dan);
        btSure = (ImageView) findViewById(R.id.bt_sure);
        btSure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Calling equals on the literal keeps a null jumpType from throwing; it simply
                // matches no branch.
                if ("1".equals(jumpType)) {
                    Intent intent = new Intent(context, MianDanAty.class);
                    intent.putExtra("free_type", free_type);
                    intent.putExtra("order_number", order_number);
                    dismiss();
                    context.startActivity(intent);
                } else if ("2".equals(jumpType)) {
                    Intent intent = new Intent(context, MianDan2Aty.class);
                    intent.putExtra("free_type", free_type);
                    intent.putExtra("order_number", order_number);
                    dismiss();
                    context.startActivity(intent);
                } else if ("3".equals(jumpType)) {
                    Intent intent = new Intent(context, MianDan3Aty.class);
                    intent.putExtra("free_type", free_type);
                    intent.putExtra("order_number", order_number);
                    dismiss();
                    context.startActivity(intent);
                }

            }
        });
        initanimo(btSure);
        findViewById(R.id.bt_dismiss).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                MianDanDialog.this.dismiss();
            }
        });
    }

    // 放大特效
    private void initanimo(final android.view.View view) {
        // A new spring system is made per call; the spring starts at 1.3, and setting the end
        // value below starts its motion toward 1.0.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(1.3f);
        // Rebound tension 100 with friction 4: the low friction lets the scale overshoot and
        // bounce around 1.0 before it settles.
        spring.setSpringConfig(new SpringConfig(100, 4));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                // Applies the current value to both axes on every update, so the view scales
                // evenly.
                float scale = (float) spring.getCurrentValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        spring.setEndValue(1.0f);
    }
}
