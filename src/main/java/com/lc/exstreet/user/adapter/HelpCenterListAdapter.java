/*
 * Lists help center entries in a RecyclerView and opens a web page activity for the entry the user
 * taps. The constructor registers the single item type with its holder. Each bound row shows the
 * item's title and passes its id and title to HelpCenterWebActivity as intent extras.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.HelpCenterWebActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class HelpCenterListAdapter extends AppRecyclerAdapter {

    public HelpCenterListAdapter(Context context) {
        super(context);

        // Maps HelperCenterItem entries to the HelperCenterView holder, so items added to the list
        // are bound by it.
        addItemHolder(HelperCenterItem.class, HelperCenterView.class);
    }

    public static class HelperCenterItem extends Item implements Serializable{
        public String title;
        public String id;

    }

    public static class HelperCenterView extends ViewHolder<HelperCenterItem> {

        @BoundView(R.id.item_helpcenter_rl)
        private ViewGroup vg;

        public HelperCenterView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_helpcenter;
        }

        @Override
        public void load(final int position, final HelperCenterItem brandItem) {
            ((TextView)vg.getChildAt(0)).setText(brandItem.title);

            // The row's third child is hidden only on the last row, judged against the adapter's
            // current list size; every other row shows it.
            vg.getChildAt(2).setVisibility(position == adapter.getList().size()-1 ? View.GONE : View.VISIBLE);

            vg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras are keyed "id" and "title", so any code reading them must use
                    // these same keys.
                    context.startActivity(
                            new Intent(context, HelpCenterWebActivity.class)
                            .putExtra("id", brandItem.id)
                            .putExtra("title", brandItem.title)
                    );
                }
            });
        }
    }

}
