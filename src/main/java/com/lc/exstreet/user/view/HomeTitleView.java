/*
 * Drives a home title bar whose background fades in as a list scrolls and whose buttons report to
 * one listener. The owner calls setLayoutManager, then calls onScroll as the list moves, so the
 * bar can read the list's first child. Both onScroll and onClick swallow every exception, so
 * calling them before setup simply does nothing.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HomeTitleView extends RelativeLayout implements View.OnClickListener {

    private View layout;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll distance, in pixels, over which the bar goes from clear to opaque; it is 440 design
     * units passed through the scaling helper.
     */
    private int hight = ScaleScreenHelperFactory.getInstance().getWidthHeight(440);
    private OnTitleCallBack onTitleCallBack;
    private TextView tvPoi;
    private ImageView iv_qr_code;
    private final ImageView iv_kaibo_code;

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_title, this);
        layout = findViewById(R.id.home_title_layout);
        // The bar itself also listens, but its id matches no case in onClick, so a tap on empty
        // space does nothing.
        setOnClickListener(this);
        findViewById(R.id.home_title_qr).setOnClickListener(this);
        tvPoi = (TextView) findViewById(R.id.tv_poi);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        iv_qr_code.setOnClickListener(this);

        iv_kaibo_code = (ImageView) findViewById(R.id.iv_kaibo_code);
        iv_kaibo_code.setOnClickListener(this);
        findViewById(R.id.home_title_search).setOnClickListener(this);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void onScroll() {
        try {
            // Past the second item the bar takes the e7 color, and the icons stay as they were.
            if (layoutManager.findFirstVisibleItemPosition() > 1) {
                layout.setBackgroundColor(getResources().getColor(R.color.e7));
            } else {
                // Alpha is the first child's distance from the top divided by hight, times 255.
                // With hight 440 and a top of -220: 220 / 440 * 255 = 127.5, which the cast turns
                // into 127.
                int alph = (int) ((new Float(Math.abs(layoutManager.getChildAt(0).getTop())) / new Float(hight)) * 255);
                if (alph < 255) {
                    layout.setBackgroundColor(Color.argb(alph, 231, 60, 10));
                    iv_qr_code.setImageResource(R.mipmap.home_qr);
                    iv_kaibo_code.setImageResource(R.mipmap.icon_home_kaibo_top);
                } else {
                    // Once the distance reaches hight the bar is fully opaque and the second pair
                    // of icons is shown.
                    layout.setBackgroundColor(Color.argb(255, 231, 60, 10));
                    iv_qr_code.setImageResource(R.mipmap.icon_qr_home1);
                    iv_kaibo_code.setImageResource(R.mipmap.icon_home_kaibo_bottom);

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The ids map to the callbacks as follows: home_title_qr to onQR, iv_qr_code to
            // onMessage, iv_kaibo_code to onVideo, and the search view to onOther.
            switch (v.getId()) {
                case R.id.home_title_qr:
                    onTitleCallBack.onQR();
                    break;
                case R.id.iv_qr_code:
                    onTitleCallBack.onMessage();
                    break;
                case R.id.iv_kaibo_code:
                    onTitleCallBack.onVideo();
                    break;
                case R.id.home_title_search:
                    onTitleCallBack.onOther();
                    break;
            }
        } catch (Exception e) {
        }
    }


    public void setTitlePoi(String name) {
        tvPoi.setText(name);
    }


    public void setOnTitleCallBack(OnTitleCallBack onTitleCallBack) {
        this.onTitleCallBack = onTitleCallBack;
    }

    public interface OnTitleCallBack {
        public void onQR();

        public void onMessage();

        public void onVideo();


        public void onOther();
    }
}
