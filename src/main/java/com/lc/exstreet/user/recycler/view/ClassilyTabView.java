/*
 * Wraps the app's own ClassilyTabView widget as a list row. Each bind turns the widget's popup off
 * when the row sits in a HotTypeListAdapter and on otherwise, then hands the item to the widget's
 * load.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HotTypeListAdapter;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ClassilyTabView extends AppRecyclerAdapter.ViewHolder<ClassilyTabItem> {

    /**
     * This field's type is the widget class of the same simple name in the view package, so it is
     * written fully qualified to tell it apart from this holder.
     */
    @BoundView(R.id.find_shop_classily_tab)
    private com.lc.exstreet.user.view.ClassilyTabView classilyTabView;

    public ClassilyTabView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, ClassilyTabItem classilyTabItem) {
        if (adapter instanceof HotTypeListAdapter){
            classilyTabView.showPopup(false);
        }
        // This call settles the popup state for every adapter: false inside a HotTypeListAdapter,
        // true in any other.
        classilyTabView.showPopup(!(adapter instanceof HotTypeListAdapter));
        classilyTabView.load(classilyTabItem);
    }

    @Override
    public int resourceId() {
        return R.layout.item_find_shop_classily;
    }

    @Override
    public boolean reuse() {
        return false;
    }
}
