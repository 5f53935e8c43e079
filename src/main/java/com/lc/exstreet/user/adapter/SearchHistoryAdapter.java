/*
 * Shows past search terms as a plain list of strings, each row putting one term into a TextView
 * inflated from item_search_history.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

public class SearchHistoryAdapter extends AppHolderAdapter<String, SearchHistoryAdapter.ViewHolder> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<String> {

        @BoundView(R.id.search_history_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int position, View view, String s) {
            // The term is shown exactly as stored, with no trimming, unlike SearchHotAdapter.
            name.setText(s);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_search_history;
        }
    }

}
