/*
 * Rebuilds a row of TextView chips inside a horizontal LinearLayout from a ClassilyItem list on
 * every load, and mark paints each chip from its item's isSelect. Chip i stands for list index i,
 * and mark relies on that. A tap sets isSelect on that item alone, repaints, then calls the
 * callback. The constructor loads an empty list, so the view starts hidden.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;
import com.lc.exstreet.user.recycler.item.ClassilyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level categories under a category tab row: a sideways row of chips, marked as their
 * isSelect says. Tapping a chip selects it and reports it. With no categories the row is hidden.
 */
public class ClassilyTwoTabView extends HorizontalScrollView {

    private final LinearLayout chips;
    /**
     * Read by the chips' listeners and by mark; load replaces it, keeping the caller's list
     * itself, so isSelect changes land in the caller's items.
     */
    private List<ClassilyItem> list = new ArrayList<>();
    private OnItemClickCallBack onItemClickCallBack;

    public ClassilyTwoTabView(Context context) {
        this(context, null);
    }

    public ClassilyTwoTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(R.color.white));
        chips = new LinearLayout(context);
        chips.setOrientation(LinearLayout.HORIZONTAL);
        int padding = UIUtil.dip2px(context, 8);
        chips.setPadding(padding, padding, padding, padding);
        addView(chips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs the empty case so the row begins hidden.
        load(null);
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public void load(List<ClassilyItem> list) {
        this.list = list == null ? new ArrayList<ClassilyItem>() : list;
        // Old chips are dropped so chip count and list size stay equal for mark.
        chips.removeAllViews();
        for (int i = 0; i < this.list.size(); i++) {
            final ClassilyItem item = this.list.get(i);
            TextView chip = new TextView(getContext());
            chip.setText(item.title);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = UIUtil.dip2px(getContext(), 12);
            chip.setPadding(padding, 0, padding, 0);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the current list by identity; tapping an already selected chip
                    // repaints and reports it again.
                    for (ClassilyItem other : ClassilyTwoTabView.this.list) {
                        other.isSelect = other == item;
                    }
                    mark();
                    if (onItemClickCallBack != null) {
                        onItemClickCallBack.onItemClick(item);
                    }
                }
            });
            // Chips are 28dp tall with an 8dp gap after each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(getContext(), 28));
            params.rightMargin = UIUtil.dip2px(getContext(), 8);
            chips.addView(chip, params);
        }
        mark();
        // A new list starts scrolled back to its first chip.
        scrollTo(0, 0);
        setVisibility(this.list.isEmpty() ? GONE : VISIBLE);
    }

    private void mark() {
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = (TextView) chips.getChildAt(i);
            // Depends on chip i belonging to list item i, as load builds them.
            boolean selected = list.get(i).isSelect;
            GradientDrawable shape = new GradientDrawable();
            // A 14dp radius is half the 28dp chip height, which gives the chips round ends.
            shape.setCornerRadius(UIUtil.dip2px(getContext(), 14));
            shape.setColor(getResources().getColor(selected ? R.color.e7 : R.color.f6));
            chip.setBackground(shape);
            chip.setTextColor(getResources().getColor(selected ? R.color.white : R.color.s33));
        }
    }

    public interface OnItemClickCallBack {
        void onItemClick(ClassilyItem item);
    }
}
