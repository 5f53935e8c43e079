// Stand-in for AutoVerticalTextview (package com.paradoxie.autoscrolltextview), not served: a TextSwitcher that shows a list of texts one after another, sliding up, and reports which one was tapped.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    /**
     * Index of the text on show, -1 before the first.
     */
    private int current = -1;
    private long stillTime = 3000;
    private float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
    private int textPadding;
    private int textColor = Color.BLACK;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % texts.size();
            setText(texts.get(current));
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> list) {
        texts.clear();
        texts.addAll(list);
        current = -1;
    }

    /**
     * Text size in pixels, padding and colour of the two text views; makes them if there are none.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.textPadding = padding;
        this.textColor = textColor;
        if (getChildCount() == 0) {
            setFactory(this);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                style((TextView) getChildAt(i));
            }
        }
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        style(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && current >= 0) {
                    onItemClickListener.onItemClick(current);
                }
            }
        });
        return view;
    }

    private void style(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setPadding(textPadding, textPadding, textPadding, textPadding);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * The new text slides in from below while the old one slides out at the top.
     */
    public void setAnimTime(long duration) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(duration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(duration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Shows the first text at once, then the next one every still time.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        if (texts.isEmpty()) {
            return;
        }
        if (getChildCount() == 0) {
            setFactory(this);
        }
        if (current < 0) {
            current = 0;
            setCurrentText(texts.get(0));
        }
        if (texts.size() > 1) {
            handler.postDelayed(next, stillTime);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
