/*
 * Builds AsyViewDefault's state views for screens hosted in a Fragment. The retry screen inflates
 * the shared no-network layout, calls the inherited refresh() when tapped, and goes through the
 * scale helper. The loading screen inflates the loading layout and loads its image with Glide. The
 * empty screen is built in code as a fixed "no data" message centred in a white RelativeLayout,
 * with no click action. Every state view gets match-parent RelativeLayout params so it covers the
 * whole parent.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.scale.d;
import com.zcx.helper.view.asy.AsyViewDefault;

/**
 * Fragment请求的时候异步视图
 */
public class AsyFragmentView extends AsyViewDefault {

    public AsyFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 请求网络失败后提醒刷新的视图
     */
    @Override
    protected ViewGroup onCreateRefresh(LayoutInflater inflater) {
        View view = View.inflate(getContext(), R.layout.no_http, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The whole retry screen is the tap target; a tap calls refresh() from the base class.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The inflated group passes through the helper from ScaleScreenHelperFactory before it is
        // returned.
        d helper = ScaleScreenHelperFactory.getInstance();
        helper.loadViewGroup((ViewGroup) view);
        return (ViewGroup) view;
    }

    /**
     * 在执行网络访问时候设置的视图，一般为loading或者对话框
     */
    @Override
    protected ViewGroup onCreateUpload(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_loading, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A local lookup; the loading image is not kept, since nothing changes it after creation.
        ImageView iv = (ImageView) view.findViewById(R.id.loading_iv);
        Glide.with(getContext()).load(R.drawable.loading).into(iv);
        return (ViewGroup) view;
    }

    /**
     * 如果网络为空时显示的视图
     */
    @Override
    protected ViewGroup onCreateNothing(LayoutInflater inflater) {
        // Unlike AsyActivityView, the empty view keeps no references, so its text and image cannot
        // be changed after it is built.
        TextView empytTv = new TextView(getContext());
        empytTv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        empytTv.setGravity(Gravity.CENTER);
        empytTv.setText("暂无数据");
        empytTv.setTextColor(getResources().getColor(R.color.s21));
        // The font size of 24 is set through the scale helper's loadViewSize rather than
        // setTextSize.
        ScaleScreenHelperFactory.getInstance().loadViewSize(empytTv, 24);
        RelativeLayout view = new RelativeLayout(getContext());
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getResources().getColor(R.color.white));
        // CENTER gravity centres the single text child inside the white background.
        view.setGravity(Gravity.CENTER);
        view.addView(empytTv);
        return view;
    }
}
