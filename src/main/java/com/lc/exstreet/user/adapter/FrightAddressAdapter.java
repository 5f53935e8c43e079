/*
 * Shows addresses as a single-choice list, each row with a location icon and the area and address
 * text joined together. Tapping a row clears isSelect on every item, sets it on the tapped one,
 * redraws the list and passes that item's id to the listener given at construction. Each bind
 * reads isSelect to pick both the icon and the text colour, so the flag is the only selection
 * state in this adapter.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

import java.io.Serializable;

public class FrightAddressAdapter extends AppRecyclerAdapter {
    public AddressItemClick feedbackListItemClick;

    public interface AddressItemClick {
        void onItemClick(String status);
    }

    public FrightAddressAdapter(Context context, AddressItemClick ar) {
        super(context);
        this.feedbackListItemClick = ar;
        addItemHolder(AddressChooseItem.class, AddressChooseView.class);
    }

    public static class AddressChooseView extends AppRecyclerAdapter.ViewHolder<AddressChooseItem> {

        @BoundView(R.id.item_address_iv)
        private ImageView iv;

        @BoundView(R.id.item_address_tv)
        private TextView tv;

        public AddressChooseView(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public int resourceId() {
            return R.layout.item_address_list;
        }

        @Override
        public void load(int position, final AddressChooseItem promotionItem) {
            iv.setImageResource(promotionItem.isSelect ? R.mipmap.red_location : R.mipmap.white_location);
            // This is plain string concatenation, so a null part shows as the text null. For
            // example, area_info "A" with a null address gives "Anull".
            tv.setText(promotionItem.area_info + promotionItem.address);
            tv.setTextColor(promotionItem.isSelect ? context.getResources().getColor(R.color.e7) : context.getResources().getColor(R.color.s33));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags change in doHandler, and the redraw and callback run in
                    // doComplete. The listener therefore sees the new selection already applied
                    // and shown.
                    new UtilAsyHandler() {
                        @Override
                        protected Object doHandler() {
                            // All flags are cleared before the tapped one is set, so at most one
                            // row shows the red icon and the e7 text colour.
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                ((AddressChooseItem) adapter.getList().get(i)).isSelect = false;
                            }
                            promotionItem.isSelect = true;
                            return null;
                        }

                        @Override
                        protected void doComplete(Object param) {
                            adapter.notifyDataSetChanged();
                            if (((FrightAddressAdapter) adapter).feedbackListItemClick != null) {
                                ((FrightAddressAdapter) adapter).feedbackListItemClick.onItemClick(promotionItem.id);
                            }
                        }
                    };
                }
            });
        }
    }


    /**
     * The adapter reads area_info, address, id and isSelect. isSelect starts false, so a fresh
     * list shows every row with the white icon until one is tapped.
     */
    public static class AddressChooseItem extends AppRecyclerAdapter.Item implements Serializable {
        public String area_info;
        public String address;
        public String id;
        public String price;
        public String lat;
        public String lng;
        public String template_id;
        public String name;
        public String phone;
        public boolean isSelect = false;

    }

}
