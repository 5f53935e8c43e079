/*
 * Binds one row of the second-level category list. It shows the title with a framed selected or
 * unselected shape chosen by isSelect. A tap makes the tapped item the only selected one in the
 * adapter's list, reports it through ClassilyTwoAdapter.onItemCallBack, then redraws every row.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ClassilyTwoAdapter;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

public class ClassilyTwoView extends AppRecyclerAdapter.ViewHolder<ClassilyItem> {

    @BoundView(R.id.classily_two_title)
    private TextView title;

    public ClassilyTwoView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, ClassilyItem classilyItem) {
        // Color and frame shape are both reset on each bind, so a reused holder never keeps the
        // selected look of a row it showed earlier.
        if (classilyItem.isSelect) {
            title.setTextColor(context.getResources().getColor(R.color.e7));
            title.setBackgroundResource(R.drawable.shape_yellow_stroke_corners);
        } else {
            title.setTextColor(context.getResources().getColor(R.color.s72));
            title.setBackgroundResource(R.drawable.shape_gray_stroke_corners);
        }
        title.setText(classilyItem.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UtilAsyHandler() {
                    @Override
                    protected Object doHandler() {
                        // Each entry of getList is cast to ClassilyItem. The list must hold only
                        // those, and all of them are cleared before the tapped one is set, which
                        // keeps at most one selected.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ClassilyItem item = (ClassilyItem) adapter.getList().get(i);
                            item.isSelect = false;
                        }
                        classilyItem.isSelect = true;
                        return null;
                    }

                    // Reporting and redrawing come after the flag changes, so ClassilyTwoAdapter's
                    // callback gets the item already marked selected. The cast fails if this
                    // holder is used by any other adapter.
                    @Override
                    protected void doComplete(Object o) {
                        ((ClassilyTwoAdapter) adapter).onItemCallBack(classilyItem);
                        adapter.notifyDataSetChanged();
                    }
                };
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_classily_two;
    }
}
