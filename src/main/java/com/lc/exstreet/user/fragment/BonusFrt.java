/*
 * Loads the bonus info once when the activity is created and fills a header with a highest value
 * and a list of text rows, one per value. The getMax, getValues and getLabel hooks choose which
 * part of the same BonusPost.Data is shown and how each row is labelled. These three hooks are
 * what the two subclasses override.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.BonusPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * 本周商家返利: the rebate of each day of this week from the bonus info, with the week's highest.
 * BonusFrt1 and BonusFrt2 show the month and the year the same way.
 */
public class BonusFrt extends AppV4Fragment {

    /**
     * Labels for indexes 0 to 6, Monday first.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @BoundView(R.id.bonus_max)
    private TextView max;

    @BoundView(R.id.bonus_list)
    private LinearLayout list;

    private BonusPost bonusPost = new BonusPost(new AsyCallBack<BonusPost.Data>() {
        @Override
        public void onSuccess(String toast, int type, BonusPost.Data data) throws Exception {
            max.setText("最高收益: " + getMax(data));
            // Old rows are removed first, so a repeated success replaces the list instead of
            // appending to it.
            list.removeAllViews();
            List<String> values = getValues(data);
            // A null list leaves the rows empty while the header is still set.
            if (values != null) {
                for (int i = 0; i < values.size(); i++) {
                    TextView row = new TextView(getActivity());
                    row.setPadding(0, 12, 0, 12);
                    row.setTextColor(getResources().getColor(R.color.s33));
                    row.setText(getLabel(i) + "    " + values.get(i));
                    list.addView(row);
                }
            }
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_bonus;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bonusPost.execute(getActivity(), false);
    }

    protected String getMax(BonusPost.Data data) {
        return data.weekMax;
    }

    protected List<String> getValues(BonusPost.Data data) {
        return data.week;
    }

    protected String getLabel(int index) {
        // Indexes past the table fall back to their 1-based number: index 2 gives 周三, index 7
        // gives "8".
        return index < WEEK.length ? WEEK[index] : String.valueOf(index + 1);
    }
}
