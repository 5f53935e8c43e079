/*
 * Builds a fixed-height white bar from three views laid out in code and forwards taps on the back
 * text and on the right image to one OnTopBarListener. The right image stays gone until setRightIv
 * is called. setSteepStatus uses top padding to push the content below a see-through status bar.
 */
package com.lc.exstreet.user.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;

/**
 * Title bar with a back button on the left, the title in the middle and an optional image button
 * on the right (shown once setRightIv gives it an image).
 */
public class TopBar extends RelativeLayout implements View.OnClickListener {

    private final TextView left;
    private final TextView title;
    private final ImageView right;
    private OnTopBarListener onTopBarListener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Each child is 48dp high; 14dp is the side padding of the buttons.
        int height = UIUtil.dip2px(context, 48);
        int padding = UIUtil.dip2px(context, 14);

        left = new TextView(context);
        left.setText("返回");
        left.setGravity(Gravity.CENTER);
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        left.setTextColor(getResources().getColor(R.color.s33));
        left.setPadding(padding, 0, padding, 0);
        left.setOnClickListener(this);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(getResources().getColor(R.color.s33));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centered across the whole bar, not between the two buttons, so a long title can run
        // under them.
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(title, titleParams);

        right = new ImageView(context);
        right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Half the padding above and below, together with CENTER_INSIDE, keeps the image inside
        // the button without enlarging it.
        right.setPadding(padding, padding / 2, padding, padding / 2);
        right.setVisibility(GONE);
        right.setOnClickListener(this);
        // As high as the bar and wider by the padding, so the tap area is wider than it is tall.
        LayoutParams rightParams = new LayoutParams(height + padding, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightIv(int resId) {
        right.setImageResource(resId);
        // Nothing in this class hides it again.
        right.setVisibility(VISIBLE);
    }

    /**
     * Lets the screen draw under a see-through status bar, with this bar moved down below it.
     */
    public void setSteepStatus(Activity activity) {
        // Before KitKat the translucent-status flag does not exist, so the bar is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBar = 0;
        // Looks up the platform's status bar height; if the resource is missing, the padding is 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = getResources().getDimensionPixelSize(id);
        }
        // Sets the top padding rather than adding to it, so a second call does not push the bar
        // down twice.
        setPadding(getPaddingLeft(), statusBar, getPaddingRight(), getPaddingBottom());
    }

    public void setOnTopBarListener(OnTopBarListener onTopBarListener) {
        this.onTopBarListener = onTopBarListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped until a listener is set; the title has no click listener.
        if (onTopBarListener == null) {
            return;
        }
        if (v == left) {
            onTopBarListener.onLeft();
        } else if (v == right) {
            onTopBarListener.onRight();
        }
    }

    public interface OnTopBarListener {
        void onLeft();

        void onRight();
    }
}
