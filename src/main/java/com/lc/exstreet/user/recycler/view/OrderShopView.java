/*
 * Binds a shop header in an AppCarAdapter, setting the item_order_shop layout's title from the
 * OrderShopItem's title and nothing else.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class OrderShopView extends AppCarAdapter.ShopViewHolder<OrderShopItem> {

    @BoundView(R.id.order_shop_view_title)
    private TextView title;

    public OrderShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(Context context, AppCarAdapter adapter, OrderShopItem info, boolean footer) {
        title.setText(info.title);
    }

    @Override
    public int resourceId() {
        return R.layout.item_order_shop;
    }
}
