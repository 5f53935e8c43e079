/*
 * Builds the three state views that AsyViewDefault asks for: a retry screen, a loading screen and
 * an empty screen. The retry screen calls the inherited refresh() when tapped. The loading screen
 * shows an image loaded by Glide. Each builder inflates a layout and gives it match-parent
 * RelativeLayout params so it fills its parent. The empty screen's ImageView and TextView are kept
 * in fields, so setIvId and setTvText only have an effect once onCreateNothing has run; before
 * that they do nothing.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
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
import com.zcx.helper.view.asy.AsyView;
import com.zcx.helper.view.asy.AsyViewDefault;

/**
 * Activity请求时候的异步视图
 */
@AsyView(
        upload = false
)
public class AsyActivityView extends AsyViewDefault {


    /**
     * Image of the empty-state layout; it stays null until onCreateNothing assigns it.
     */
    private ImageView iv;

    private TextView tv;

    public AsyActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 请求网络失败后提醒刷新的视图
     */
    @Override
    protected ViewGroup onCreateRefresh(LayoutInflater inflater) {
        View view = View.inflate(getContext(), R.layout.no_http, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap anywhere on the retry screen calls the inherited refresh().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The inflated group goes through the helper from ScaleScreenHelperFactory before it is
        // returned, the same as in onCreateNothing.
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
        // This local ImageView is separate from the iv field, so building the loading view never
        // changes the empty-state image.
        ImageView iv = (ImageView) view.findViewById(R.id.loading_iv);
        Glide.with(getContext()).load(R.drawable.loading).into(iv);
        return (ViewGroup) view;
    }

    /**
     * 如果网络为空时显示的视图
     */
    @Override
    protected ViewGroup onCreateNothing(LayoutInflater inflater) {
        View view = View.inflate(getContext(), R.layout.empty_http, null);
        // Each call to onCreateNothing reassigns both fields, so the setters act on the most
        // recently built empty view.
        iv = (ImageView) view.findViewById(R.id.empty_iv);
        tv = (TextView) view.findViewById(R.id.empty_tv);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        d helper = ScaleScreenHelperFactory.getInstance();
        helper.loadViewGroup((ViewGroup) view);
        return (ViewGroup) view;
    }

    /**
     * The null check turns a call made before onCreateNothing into a silent no-op rather than a
     * NullPointerException.
     */
    public void setIvId(int resId) {
        if (iv != null) {
            iv.setImageResource(resId);
        }
    }

    /**
     * Like setIvId, this only changes the empty view once onCreateNothing has assigned tv.
     */
    public void setTvText(String text) {
        if (tv != null) {
            tv.setText(text);
        }
    }
}
