/*
 * Shows a list of text lines in a RecyclerView. Each UpdataItem carries one string, and the
 * adapter maps that item type to the UpdataView holder, which inflates item_update and puts the
 * string into its title view.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class UpdateAdapter extends AppRecyclerAdapter {
    public UpdateAdapter(Context mContext) {
        super(mContext);
        // This pairing is what ties every UpdataItem added to this adapter to the UpdataView
        // holder that draws it.
        addItemHolder(UpdataItem.class, UpdataView.class);
    }

    public static class UpdataItem extends Item implements Serializable{
        public String content;

        public UpdataItem(String content) {
            this.content = content;
        }
    }

    public static class UpdataView extends ViewHolder<UpdataItem> {

        @BoundView(R.id.updata_title)
        private TextView title;

        public UpdataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_update;
        }

        @Override
        public void load(int position, UpdataItem data) {
            title.setText(data.content);
        }
    }
}
