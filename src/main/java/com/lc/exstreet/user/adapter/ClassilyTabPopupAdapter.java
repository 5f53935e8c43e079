/*
 * Lists recycler.item.ClassilyItem entries for a tab popup, one title per row. It starts empty,
 * and rows are drawn from whatever data the base adapter is given later.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class ClassilyTabPopupAdapter extends AppHolderAdapter<ClassilyItem, ClassilyTabPopupAdapter.ViewHolder> {


    public ClassilyTabPopupAdapter(Context context) {
        super(context);
    }


    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ClassilyItem> {
        @BoundView(R.id.classily_tab_popup_title)
        private TextView title;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int i, View view, ClassilyItem item) {
            // Only title is shown, and other fields of the item do not change the row.
            title.setText(item.title);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classily_tab_popup;
        }

    }

}
