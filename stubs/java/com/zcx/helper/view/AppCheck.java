// Stand-in for the maker's com.zcx.helper library (not served): an image that shows a checked or unchecked picture and reports changes.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public abstract class AppCheck extends ImageView {

    private boolean check;

    private OnCheckChangeListener onCheckChangeListener;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(getCheckNo());
        if (getOnClick()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheck(!check);
                }
            });
        }
    }

    protected abstract int getCheckNo();

    protected abstract int getCheckYes();

    /**
     * Whether a tap on the view itself toggles it.
     */
    protected abstract boolean getOnClick();

    public boolean isCheck() {
        return check;
    }

    /**
     * Sets the state and tells the listener.
     */
    public void setCheck(boolean check) {
        setCheck(check, true);
    }

    /**
     * Sets the state; the listener hears of it only when notify is true.
     */
    public void setCheck(boolean check, boolean notify) {
        this.check = check;
        setImageResource(check ? getCheckYes() : getCheckNo());
        if (notify && onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChange(this, check);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(View view, boolean check);
    }
}
