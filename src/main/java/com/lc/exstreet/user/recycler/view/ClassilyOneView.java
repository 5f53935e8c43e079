/*
 * Binds one row of a single-choice category list, showing the item's title with a selected or
 * unselected look taken from its isSelect flag. A tap clears isSelect on every item in the
 * adapter's list and sets it on the tapped item. The tapped item then goes to
 * ClassilyOneAdapter.onItemCallBack, and the whole list is redrawn so only that row looks
 * selected.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ClassilyOneAdapter;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

public class ClassilyOneView extends AppRecyclerAdapter.ViewHolder<ClassilyItem> {

    @BoundView(R.id.classily_one_title)
    private TextView title;

    public ClassilyOneView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, ClassilyItem classilyItem) {
        title.setText(classilyItem.title);
        // Both branches set both the text color and the background. A recycled holder keeps
        // whatever the last bound item left, so each bind has to overwrite both.
        if (classilyItem.isSelect) {
            title.setTextColor(context.getResources().getColor(R.color.e7));
            title.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            title.setTextColor(context.getResources().getColor(R.color.s72));
            title.setBackgroundResource(R.drawable.layer_white_solid_e9_bottom);
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UtilAsyHandler() {
                    @Override
                    protected Object doHandler() {
                        // The loop runs to getItemCount and reads from getList. Every entry in the
                        // list must therefore be a ClassilyItem, or the cast fails.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ClassilyItem item = (ClassilyItem) adapter.getList().get(i);
                            item.isSelect = false;
                        }
                        classilyItem.isSelect = true;
                        return null;
                    }

                    // The callback and the full notifyDataSetChanged run in the completion step,
                    // after all flags have changed, so the listener and the redraw both see the
                    // new selection. The cast needs the owning adapter to be a ClassilyOneAdapter.
                    @Override
                    protected void doComplete(Object o) {
                        ((ClassilyOneAdapter) adapter).onItemCallBack(classilyItem);
                        adapter.notifyDataSetChanged();
                    }
                };
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_classily_one;
    }
}
