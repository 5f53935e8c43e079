/*
 * Shows popular search terms as a list of strings, one per row in the item_search_hot layout.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class SearchHotAdapter extends AppHolderAdapter<String, SearchHotAdapter.ViewHolder> {


    public SearchHotAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<String> {

        @BoundView(R.id.search_hot_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int position, View view, String s) {
            // Leading and trailing whitespace is dropped for display only; the list keeps the
            // original string, so " shoes " shows as "shoes".
            name.setText(s.trim());
        }

        @Override
        protected int resourceId() {
            return R.layout.item_search_hot;
        }
    }
}
