/*
 * Shows a list of named express address entries, one text row each, and reports the tapped entry
 * to the callback given at construction. The constructor registers ExpressAddressItem with
 * ExpressAddressView, so the base adapter uses that holder for items of that class. On a click,
 * each holder gets the callback by casting its adapter back to ExpressAddressAdapter.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class ExpressAddressAdapter extends AppRecyclerAdapter {
    /**
     * Public and can be replaced after construction. A null value makes taps do nothing, because
     * the click handler checks it first.
     */
    public AddressItemClick feedbackListItemClick;

    public interface AddressItemClick {
        void onItemClick(ExpressAddressItem expressDetailsBean);
    }

    public ExpressAddressAdapter(Context context, AddressItemClick ar) {
        super(context);
        this.feedbackListItemClick = ar;
        addItemHolder(ExpressAddressItem.class, ExpressAddressView.class);
    }

    public static class ExpressAddressView extends AppRecyclerAdapter.ViewHolder<ExpressAddressItem> {

        @BoundView(R.id.express_address_rl)
        private RelativeLayout address;
        public ExpressAddressView(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public int resourceId() {
            return R.layout.item_express_address_list;
        }

        /**
         * Writes the name into the first child of the bound layout, so that child must be a
         * TextView or the cast fails. The listener is set again on every bind, so a recycled row
         * reports the item it now shows.
         */
        @Override
        public void load(int position, final ExpressAddressItem promotionItem) {
            ((TextView) address.getChildAt(0)).setText(promotionItem.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((ExpressAddressAdapter) adapter).feedbackListItemClick != null) {
                        ((ExpressAddressAdapter) adapter).feedbackListItemClick.onItemClick(promotionItem);
                    }
                }
            });
        }
    }


    /**
     * Only name is displayed, but the whole item, with type and id, goes to the callback on a tap.
     */
    public static class ExpressAddressItem extends AppRecyclerAdapter.Item implements Serializable {
        public String type;
        public String name;
        public String id;

    }

}
