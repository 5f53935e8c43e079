/*
 * Supplies AsyViewDefault's three state views, each filling its parent through match-parent
 * RelativeLayout params. The retry screen is built in code as a centred, tappable two-line
 * TextView inside a white RelativeLayout. The loading screen inflates the shared loading layout
 * and puts an image into it with Glide. The empty screen inflates its own layout and has no click
 * action.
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
import com.zcx.helper.view.asy.AsyViewDefault;

public class AsyCarLayoutView extends AsyViewDefault {


    public AsyCarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup onCreateRefresh(LayoutInflater inflater) {
        TextView noHttpTv = new TextView(getContext());
        noHttpTv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        noHttpTv.setText("网络连接异常\n\n请点击重新加载");
        noHttpTv.setTextColor(getResources().getColor(R.color.s21));
        noHttpTv.setGravity(Gravity.CENTER);
        // Tapping the message calls the inherited refresh() to retry the request.
        noHttpTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The text size of 24 is applied through the scale helper's loadViewSize rather than by
        // calling setTextSize directly.
        ScaleScreenHelperFactory.getInstance().loadViewSize(noHttpTv, 24);
        RelativeLayout view = new RelativeLayout(getContext());
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getResources().getColor(R.color.white));
        // CENTER gravity on the wrapper, together with CENTER on the text, keeps the message in
        // the middle of the white area.
        view.setGravity(Gravity.CENTER);
        view.addView(noHttpTv);
        return view;
    }

    @Override
    protected ViewGroup onCreateUpload(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_loading, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv = (ImageView) view.findViewById(R.id.loading_iv);
        Glide.with(getContext()).load(R.drawable.loading).into(iv);
        return (ViewGroup) view;
    }

    @Override
    protected ViewGroup onCreateNothing(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_asy_car_nothing, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Passing null leaves the empty view with no click action. On Android this call also marks
        // the view as clickable, so taps on it are consumed here.
        view.setOnClickListener(null);
        return (ViewGroup) view;
    }

}
