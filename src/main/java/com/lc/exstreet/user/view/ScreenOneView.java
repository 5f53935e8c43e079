/*
 * Draws a row of five equal buttons but keeps no choice of its own: the sort, the price order and
 * the form flag live in the OnScreenCallBack, and mark repaints the row from them. A tap goes
 * through onClick to sort, or flips form. It updates the callback's fields first, repaints, and
 * only then calls the matching callback method, so the receiver sees the bar already changed.
 * Until a callback is set, taps are ignored and the row shows the default overall order.
 */
package com.lc.exstreet.user.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;

/**
 * The sort bar of a goods list: overall, sales, newest, price (a second tap turns the order
 * round: 1 ascending, 2 descending) and the switch between one goods a row (form) and two. Each
 * tap marks the choice and reports it to the callback, which also keeps the choices, so a bar
 * made again shows them.
 */
public class ScreenOneView extends LinearLayout implements View.OnClickListener {

    /**
     * Sort codes; they double as indexes into sorts, in the order of the titles built in the
     * constructor.
     */
    static final int MULTIPLE = 0;
    static final int VOLUME = 1;
    static final int BOUTIQUE = 2;
    static final int PRICE = 3;

    private final TextView[] sorts = new TextView[4];
    private final TextView form;
    private OnScreenCallBack onScreenCallBack;

    public ScreenOneView(Context context) {
        this(context, null);
    }

    public ScreenOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        String[] titles = {"综合", "销量", "新品", "价格"};
        for (int i = 0; i < sorts.length; i++) {
            sorts[i] = addButton(titles[i]);
        }
        // The form button is added after the four sort buttons. mark runs here with no callback,
        // so a new bar starts with the default look.
        form = addButton("");
        mark();
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly among the five buttons; the height is 40dp.
        addView(button, new LayoutParams(0, UIUtil.dip2px(getContext(), 40), 1));
        return button;
    }

    public void setOnScreenCallBack(OnScreenCallBack onScreenCallBack) {
        this.onScreenCallBack = onScreenCallBack;
        // Repaints from the new callback's kept fields; passing null falls back to the default
        // look.
        mark();
    }

    /**
     * Goes back to the overall order and reports it.
     */
    public void refresh() {
        // Does nothing while no callback is set.
        sort(MULTIPLE);
    }

    @Override
    public void onClick(View v) {
        if (onScreenCallBack == null) {
            return;
        }
        if (v == form) {
            // Flipped before mark, so the label shown matches the value passed to onForm.
            onScreenCallBack.form = !onScreenCallBack.form;
            mark();
            onScreenCallBack.onForm(onScreenCallBack.form);
            return;
        }
        for (int i = 0; i < sorts.length; i++) {
            if (v == sorts[i]) {
                sort(i);
            }
        }
    }

    private void sort(int sort) {
        if (onScreenCallBack == null) {
            return;
        }
        if (sort == PRICE) {
            // Reads the old sort before it is overwritten below. The order goes from 1 to 2 only
            // on a repeated price tap, and every other case sets 1. Starting from volume, three
            // price taps give 1, 2, 1.
            onScreenCallBack.priceOrder = onScreenCallBack.sort == PRICE && onScreenCallBack.priceOrder == 1 ? 2 : 1;
        }
        onScreenCallBack.sort = sort;
        mark();
        switch (sort) {
            case MULTIPLE:
                onScreenCallBack.onMultiple();
                break;
            case VOLUME:
                onScreenCallBack.onVolume();
                break;
            case BOUTIQUE:
                onScreenCallBack.onBoutique();
                break;
            // Only PRICE reaches default, because sort is called only with the four indexes of
            // sorts.
            default:
                onScreenCallBack.onPrice(onScreenCallBack.priceOrder);
                break;
        }
    }

    private void mark() {
        int sort = onScreenCallBack == null ? MULTIPLE : onScreenCallBack.sort;
        for (int i = 0; i < sorts.length; i++) {
            sorts[i].setTextColor(getResources().getColor(i == sort ? R.color.e7 : R.color.s33));
        }
        // sort can be PRICE only when a callback is set, since a null callback gives MULTIPLE.
        if (sort == PRICE) {
            sorts[PRICE].setText(onScreenCallBack.priceOrder == 1 ? "价格↑" : "价格↓");
        } else {
            sorts[PRICE].setText("价格");
        }
        boolean isForm = onScreenCallBack != null && onScreenCallBack.form;
        form.setText(isForm ? "列表" : "双列");
        // The form button is never tinted as chosen; only its label follows the form flag.
        form.setTextColor(getResources().getColor(R.color.s33));
    }

    /**
     * Receives the bar's choices and keeps them. handler is called by the screen when a list has
     * come in: it puts the soft keyboard of a search away.
     */
    public abstract static class OnScreenCallBack {

        /**
         * Package-level so both views in this package can read and write them. The defaults are
         * the overall order, ascending price and form off.
         */
        int sort = MULTIPLE;
        int priceOrder = 1;
        boolean form;

        public abstract void onMultiple();

        public abstract void onVolume();

        public abstract void onBoutique();

        public abstract void onPrice(int order);

        public abstract void onForm(boolean isForm);

        public void handler(Context context) {
            // Only an Activity has a focused view to ask for; with any other context, or with
            // nothing focused, the keyboard is left as it is.
            if (context instanceof Activity) {
                View focus = ((Activity) context).getCurrentFocus();
                if (focus != null) {
                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
    }
}
