/*
 * Binds one shop card. It shows the logo, an extra badge only when type is "3", the description,
 * and the shop title in three text views. The card also holds a nested one-row list of the shop's
 * goods. Tapping the logo opens the shop's details by member_id, and each bind builds a fresh
 * layout manager and NewFindShopAdapter for the nested list.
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

public class FindShopNewView extends AppRecyclerAdapter.ViewHolder<FindShopNewItem> {

    @BoundView(isClick = true, value = R.id.item_findShop_iv_shopLogo)
    private ImageView shoplogo;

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

    public FindShopNewView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, final FindShopNewItem rushItem) {
        GlideLoader.getInstance().get(object, rushItem.logo, shoplogo);
        desripition.setText(rushItem.description);
        // "3".equals keeps a null type on the hidden-badge branch instead of throwing. GONE
        // removes the badge's space for other shops.
        if ("3".equals(rushItem.type)) {
            shopType.setVisibility(View.VISIBLE);
            shopType.setImageResource(R.mipmap.zy);
        } else {
            shopType.setVisibility(View.GONE);
        }
        name.setText(rushItem.title);
        // line1 and line2 get the title wrapped in a leading and trailing "x". For title "ab" both
        // show "xabx".
        line1.setText("x" + rushItem.title + "x");
        line2.setText("x" + rushItem.title + "x");
        // This replaces the plain title set above. "abc" becomes "a b c". On a null title the
        // exception is swallowed and name keeps the earlier text.
        try {
            // Put a space after every character except the last
            name.setText(rushItem.title.replaceAll(".{1}(?!$)", "$0 "));
        } catch (Exception e) {

        }
        shoplogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.StartActivity(context, rushItem.member_id);
            }
        });


        // The nested list is laid out horizontally but cannot scroll, so it shows only the goods
        // that fit in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new adapter is built and attached on every bind, so the nested row always shows this
        // item's list, never one left by a recycled holder.
        NewFindShopAdapter goodAdapter = new NewFindShopAdapter(context);
        // The raw List cast lets rushItem.list be handed to setList whatever its declared element
        // type.
        goodAdapter.setList((List) rushItem.list);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(goodAdapter);

    }

    @Override
    public int resourceId() {


        return R.layout.item_findshop;
    }
}
