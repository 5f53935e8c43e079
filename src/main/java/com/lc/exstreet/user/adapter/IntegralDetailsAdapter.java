/*
 * Shows a points history list in which each row fills the children of one ViewGroup by index.
 * Child 0 shows the title, child 1 the signed points, child 2 the time, and child 3 is hidden on
 * the last row. A type_id of "1" shows a plus sign in color e7, and "2" shows a minus sign in
 * color fec.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class IntegralDetailsAdapter extends AppRecyclerAdapter{

    public IntegralDetailsAdapter(Context context) {
        super(context);
        addItemHolder(IntegralDetailsItem.class,RushView.class);
    }

    /**
     * All fields stay as received strings; integral is shown exactly as given after the sign.
     */
    public static class IntegralDetailsItem extends Item implements Serializable{

        public String id;
        public String title;
        public String type_id;
        public String integral;
        public String create_time;
    }

    public static class RushView extends ViewHolder<IntegralDetailsItem>{

        @BoundView(R.id.item_integraldetail_title)
        private ViewGroup title;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public void load(int position, IntegralDetailsItem item) {

            // Example: with 5 items, position 4 hides child 3, while positions 0 to 3 show it.
            title.getChildAt(3).setVisibility(position == adapter.getList().size()-1?View.GONE:View.VISIBLE);

            ((TextView)title.getChildAt(0)).setText(item.title);//标题
            ((TextView)title.getChildAt(2)).setText(item.create_time);//时间
            // A type_id other than "1" or "2" changes neither the text nor the color of child 1. A
            // null type_id throws.
            if (item.type_id.equals("1")){//增
                ((TextView)title.getChildAt(1)).setText("+"+item.integral);//积分
                ((TextView)title.getChildAt(1)).setTextColor(context.getResources().getColor(R.color.e7));//积分
            }else  if (item.type_id.equals("2")){//减
                ((TextView)title.getChildAt(1)).setText("-"+item.integral);//积分
                ((TextView)title.getChildAt(1)).setTextColor(context.getResources().getColor(R.color.fec));//积分
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_integral_detail;
        }
    }

}
