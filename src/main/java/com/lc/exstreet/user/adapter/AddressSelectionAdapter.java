/*
 * Lists saved addresses as ManageAddressAdapter.AreaItem rows to choose from. Each row shows name
 * with phone and area with street address, and marks the default entry. When a row is tapped it
 * hands its item to the static AddressSelectionActivity.AddressCallBack, with null for the other
 * two arguments, and then closes AddressSelectionActivity through BaseApplication.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.AddressSelectionActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * <p>名称：AddressSelectionAdapter</p>
 */
public class AddressSelectionAdapter extends AppRecyclerAdapter {

    public AddressSelectionAdapter(Context context) {
        super(context);
        // The item class is mapped to its holder, so every AreaItem added to this adapter is bound
        // by AreaView.
        addItemHolder(ManageAddressAdapter.AreaItem.class, AreaView.class);
    }

    public static class AreaView extends ViewHolder<ManageAddressAdapter.AreaItem> {

        @BoundView(R.id.address_selection_name_phone)
        private TextView namePhone;
        @BoundView(R.id.address_selection_address)
        private TextView address;
        @BoundView(R.id.address_selection_default)
        private View defaul;

        public AreaView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, final ManageAddressAdapter.AreaItem item) {
            namePhone.setText(item.name + " " + item.phone);
            address.setText(item.area_info + " "  + item.address);
            // Only a status of exactly "1" shows the default marker; any other value hides it, so
            // a recycled row never keeps a stale marker.
            defaul.setVisibility(item.status.equals("1") ? View.VISIBLE : View.GONE);
            // The listener is attached only if a callback exists at bind time. When none is set,
            // nothing is attached in this bind, and a recycled holder keeps whatever listener an
            // earlier bind gave it.
            if (AddressSelectionActivity.AddressCallBack != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddressSelectionActivity.AddressCallBack.onAddress(item, null, null);
                        // The callback runs first, so the receiver has the chosen address before
                        // the selection screen is finished.
                        BaseApplication.INSTANCE.finishActivity(AddressSelectionActivity.class);
                    }
                });
        }

        @Override
        public int resourceId() {
            return R.layout.item_address_selection_area;
        }
    }
}
