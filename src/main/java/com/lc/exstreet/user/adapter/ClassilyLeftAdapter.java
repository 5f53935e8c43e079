/*
 * Drives a left-hand category list in which the selected entry is highlighted. A row tap calls
 * selectItem, which clears isSelect on every entry in list and sets it on the tapped entry inside
 * UtilAsyHandler.doHandler. In doComplete it redraws the list and reports the entry to the
 * callback given at construction. load colors each row from its isSelect flag, so that flag on the
 * data items is the only selection state.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.GoodsTypeLeftListGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

public class ClassilyLeftAdapter extends AppHolderAdapter<GoodsTypeLeftListGet.Info, ClassilyLeftAdapter.ViewHolder> {

    /**
     * Called in selectItem with no null check, so the constructor must be given a non-null
     * callback.
     */
    private OnItemSeletcCallBack onItemSeletcCallBack;

    public ClassilyLeftAdapter(Context context, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(context);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
    }

    /**
     * isShow passes through unchanged to the callback. If info is not an element of list, every
     * listed entry ends up unselected while info is still flagged.
     */
    public void selectItem(final GoodsTypeLeftListGet.Info info, final boolean isShow) {
        new UtilAsyHandler() {
            @Override
            protected Object doHandler() {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = false;
                }
                info.isSelect = true;
                return null;
            }

            @Override
            protected void doComplete(Object o) {
                // Redraws before notifying the listener, so the new highlight is applied before
                // the listener reacts.
                notifyDataSetChanged();
                onItemSeletcCallBack.onItemClick(info, isShow);
            }
        };
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodsTypeLeftListGet.Info> {

        @BoundView(R.id.classily_left_name)
        private TextView name;
        @BoundView(R.id.classily_left_layout)
        private View layout;
        @BoundView(R.id.classily_right_line)
        private View rightLine;

        private ClassilyLeftAdapter adapter;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
            // Assumes the holder is only created by a ClassilyLeftAdapter; any other adapter makes
            // this cast throw.
            this.adapter = (ClassilyLeftAdapter) adapter;
        }

        @Override
        protected void load(Context context, int i, View view, final GoodsTypeLeftListGet.Info info) {
            // Selected rows get text color e7, background f6 and a hidden right separator.
            // Unselected rows get s46 text, a white background and a visible separator.
            if (info.isSelect) {
                name.setTextColor(context.getResources().getColor(R.color.e7));
                rightLine.setVisibility(View.GONE);
                layout.setBackgroundColor(context.getResources().getColor(R.color.f6));
            } else {
                rightLine.setVisibility(View.VISIBLE);
                name.setTextColor(context.getResources().getColor(R.color.s46));
                layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            name.setText(info.title);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectItem sets this flag back to true, so tapping an already selected row
                    // keeps it selected and still fires the callback.
                    info.isSelect = !info.isSelect;
                    adapter.selectItem(info, true);
                }
            });
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classily_left;
        }

    }

    public interface OnItemSeletcCallBack {
        void onItemClick(GoodsTypeLeftListGet.Info info, boolean isShow);
    }

}
