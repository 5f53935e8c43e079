package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;

/**
 * Title bar over the goods details list: back, the title, cart and more. It starts clear and turns
 * white, with the title showing, as the list scrolls down (onScroll on every list scroll, after
 * setLayoutManager); past the first row it stays white.
 */
public class GoodDetailsTitleView extends LinearLayout implements View.OnClickListener {

    private final TextView back;
    private final TextView title;
    private final TextView car;
    private final TextView more;
    private final int fadeDistance;
    private LinearLayoutManager layoutManager;
    private OnTitleCallBack onTitleCallBack;

    public GoodDetailsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Taps on the bar do not fall through to the list under it.
        setClickable(true);
        fadeDistance = UIUtil.dip2px(context, 220);
        int height = UIUtil.dip2px(context, 48);
        back = addButton("返回", height, 0);
        title = addButton("商品详情", height, 1);
        title.setClickable(false);
        car = addButton("购物车", height, 0);
        more = addButton("更多", height, 0);
        setFade(0);
    }

    private TextView addButton(String text, int height, int weight) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, weight == 0 ? 14 : 17);
        button.setTextColor(getResources().getColor(R.color.s33));
        int padding = UIUtil.dip2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, height, weight));
        return button;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void onScroll() {
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() > 1) {
            setFade(1);
        } else {
            setFade(Math.abs(layoutManager.getChildAt(0).getTop()) / (float) fadeDistance);
        }
    }

    /**
     * 0 is clear with the title hidden, 1 is white with the title shown.
     */
    private void setFade(float fade) {
        fade = Math.max(0, Math.min(1, fade));
        setBackgroundColor(Color.argb((int) (fade * 255), 255, 255, 255));
        title.setAlpha(fade);
    }

    @Override
    public void onClick(View v) {
        if (onTitleCallBack == null) {
            return;
        }
        if (v == back) {
            onTitleCallBack.onBakc();
        } else if (v == car) {
            onTitleCallBack.onCar();
        } else if (v == more) {
            onTitleCallBack.onOther();
        }
    }

    public void setOnTitleCallBack(OnTitleCallBack onTitleCallBack) {
        this.onTitleCallBack = onTitleCallBack;
    }

    public interface OnTitleCallBack {
        void onBakc();

        void onCar();

        void onOther();
    }
}
