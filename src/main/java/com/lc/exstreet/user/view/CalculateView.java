/*
 * A quantity stepper: a number text with add and minus buttons. Each tap reports the number
 * currently shown to a callback, and the view never changes the number itself, so callers must
 * show the result with setNumber. The add and minus listeners can be removed and reattached to
 * disable either button.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;

public class CalculateView extends LinearLayout implements View.OnClickListener {

    /**
     * Static, holds the last callback set on any CalculateView; each instance uses its own callback once one is set.
     */
    public static OnCalculateCallBack onCalculateCallBack;

    /**
     * The per-instance callback; when it is null, onClick falls back to the static one.
     */
    private OnCalculateCallBack callBack;

    private TextView number;

    public CalculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_calculate, this);
        number = (TextView) findViewById(R.id.calculate_number);
        findViewById(R.id.calculate_add).setOnClickListener(this);
        findViewById(R.id.calculate_minus).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            // Parses the shown text. Empty or non-numeric text throws NumberFormatException, which
            // the catch swallows, so the tap does nothing.
            int cNum = Integer.valueOf(number.getText().toString());
            // A view with no callback of its own uses whichever callback was last set on any
            // CalculateView. If neither is set, cb is null and the call throws into the same
            // catch.
            OnCalculateCallBack cb = callBack != null ? callBack : onCalculateCallBack;
            switch (v.getId()) {
                case R.id.calculate_add:
                    // Passes the current value, for example 3, not the new one; the callback
                    // decides on 4 and sets it back.
                    cb.addNum(cNum);
                    break;
                case R.id.calculate_minus:
                    cb.delNum(cNum);
                    break;
            }
        } catch (Exception e) {//此处不处理
        }

    }

    public void setNumber(String number) {
        this.number.setText(number);
    }

    public String getNubmer() {
        return number.getText().toString();
    }

    /**
     * Sets both the instance callback and the shared static one.
     */
    public void setOnCalculateCallBack(OnCalculateCallBack onCalculateCallBack) {
        this.callBack = onCalculateCallBack;
        CalculateView.onCalculateCallBack = onCalculateCallBack;
    }

    public void setOnAddClickListener() {
        findViewById(R.id.calculate_add).setOnClickListener(this);
    }

    /**
     * With the listener removed, add taps do nothing until setOnAddClickListener reattaches it.
     */
    public void setOnAddClickNull() {
        findViewById(R.id.calculate_add).setOnClickListener(null);
    }

    public void setOnDelClickNull() {
        findViewById(R.id.calculate_minus).setOnClickListener(null);
    }

    public void setOnDelClickListener() {
        findViewById(R.id.calculate_minus).setOnClickListener(this);
    }

    public static abstract class OnCalculateCallBack {
        public abstract void addNum(int cNum);

        public abstract void delNum(int cNum);
    }

}
