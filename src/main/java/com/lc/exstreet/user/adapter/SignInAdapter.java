/*
 * Renders a sign-in calendar from two item kinds: WeekItem cells carry weekday labels and DayItem
 * cells carry dates. Each day cell first hides both of its marker views and then picks one style
 * by priority: today, then selected, then tomorrow, then the default. A cell that is both today
 * and selected therefore shows only the today marker.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class SignInAdapter extends AppRecyclerAdapter {

    public SignInAdapter(Context context) {
        super(context);

        addItemHolder(WeekItem.class, WeekView.class);
        addItemHolder(DayItem.class, DayView.class);
    }

    public static class WeekView extends ViewHolder<WeekItem> {
        @BoundView(R.id.item_week_week)
        private TextView week;

        public WeekView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_week;
        }

        @Override
        public void load(int position, WeekItem weekItem) {
            week.setText(weekItem.week);
        }
    }

    public static class WeekItem extends Item {
        public String week;

        public WeekItem(String week) {
            this.week = week;
        }
    }

    public static class DayView extends ViewHolder<DayItem> {
        @BoundView(R.id.item_day_select)
        private View select;
        @BoundView(R.id.item_day_today)
        private View today;
        @BoundView(R.id.item_day_day)
        private TextView day;

        public DayView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_day;
        }

        @Override
        public void load(int position, DayItem dayItem) {
            day.setText(dayItem.day);
            // Both markers are hidden first because holders are recycled; only the branch chosen
            // below turns one back on.
            today.setVisibility(View.INVISIBLE);
            select.setVisibility(View.INVISIBLE);
            try {
                // A leading-zero day such as "05" is rewritten to "5" in the stored item; the
                // TextView was already set above, so the shorter form appears on later binds, and
                // a null day is caught here.
                if (dayItem.day.startsWith("0")){
                    dayItem.day =  dayItem.day.replace("0", "");
                }
            } catch (Exception e) {
            }
            // Tomorrow gets its own text colour but no marker view, and every other day falls back
            // to the default colour.
            if (dayItem.isToday) {
                day.setTextColor(context.getResources().getColor(R.color.e7));
                today.setVisibility(View.VISIBLE);
            } else if (dayItem.isSelect) {
                day.setTextColor(context.getResources().getColor(R.color.white));
                select.setVisibility(View.VISIBLE);
            }else if (dayItem.isTomorrow){
                day.setTextColor(context.getResources().getColor(R.color.s21));
            }else {
                day.setTextColor(context.getResources().getColor(R.color.s99));
            }
        }
    }

    public static class DayItem extends Item {
        /**
         * Defaults to empty so setText and startsWith have a non-null value when no day is
         * assigned.
         */
        public String day = "";
        public boolean isSelect;
        public boolean isToday;
        public boolean isTomorrow;
    }
}
