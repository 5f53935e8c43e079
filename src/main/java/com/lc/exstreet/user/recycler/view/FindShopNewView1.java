/*
 * Binds a plainer shop card using the item_findshop1 layout. It shows only the shop logo, opening
 * the shop's details by member_id on tap, and a nested single row of goods. The row uses a
 * horizontal layout manager with scrolling turned off and a new NewFindShopAdapter filled from the
 * item's list on each bind.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.adapter.NewFindShopAdapter;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class FindShopNewView1 extends AppRecyclerAdapter.ViewHolder<FindShopNewItem> {

    @BoundView(isClick = true, value = R.id.item_findShop_iv_shopLogo)
    private ImageView shoplogo;

    /**
     * Bound from the layout but never written in load, like name, shopType, line1 and line2.
     */
    @BoundView(R.id.item_findShop_tv_description)
    private TextView desripition;

    @BoundView(R.id.findshop_good_list)
    private RecyclerView recyclerView;

    @BoundView(R.id.item_findShop_tv_shopName)
    private TextView name;


    @BoundView(R.id.item_findShop_tv_type)
    private ImageView shopType;
    @BoundView(R.id.find_shop_first_line2)
    private TextView line2;
    @BoundView(R.id.find_shop_first_line1)
    private TextView line1;

    public FindShopNewView1(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final FindShopNewItem rushItem) {
        GlideLoader.getInstance().get(object, rushItem.logo, shoplogo);
        shoplogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.StartActivity(context, rushItem.member_id);
            }
        });
        // Horizontal orientation with canScrollHorizontally returning false lays the goods out in
        // one row that the user cannot drag, so items past the row's width are not reachable here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Creating the adapter on each bind ties the nested list to the current item, since a
        // recycled holder would otherwise keep the previous shop's goods.
        NewFindShopAdapter goodAdapter = new NewFindShopAdapter(context);
        goodAdapter.setList((List) rushItem.list);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(goodAdapter);

    }

    @Override
    public int resourceId() {


        return R.layout.item_findshop1;
    }
}
