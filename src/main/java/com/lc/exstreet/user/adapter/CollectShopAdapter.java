/*
 * Shows favorite shops on AppCarAdapter, with a normal mode and an edit mode passed into load.
 * Each row shows the logo, the title and how many people have collected the shop. In edit mode a
 * check box appears, and a tap flips the item's isDelete flag and then calls the adapter's
 * accounting. Outside edit mode a tap opens the shop page keyed by collect_id.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

/**
 * 店铺收藏
 */
public class CollectShopAdapter extends AppCarAdapter {

    public CollectShopAdapter(Context context) {
        super(context);
        addItemHolder(CollectShopItem.class, CollectShopView.class);
    }

    /**
     * isDelete is inherited from GoodItem, and each item is built around a ShopItem passed to the
     * superclass.
     */
    public static class CollectShopItem extends GoodItem implements Serializable{
        public String id;
        public String logo;
        public String title;
        public String type_id;
        public String member_id;
        public String type;
        public String collect_id;
        public String collect_number;
        public String list_id;
        public CollectShopItem(ShopItem shopItem) {
            super(shopItem);
        }
    }

    public static class CollectShopView extends GoodViewHolder<CollectShopItem> {

        @BoundView(R.id.collect_shop_check_layout)
        private View checkLayout;

        @BoundView(R.id.collect_shop_check)
        private CheckView check;
        @BoundView(R.id.collect_shop_image)
        private ImageView image;
        @BoundView(R.id.collect_shop_title)
        private TextView title;
        @BoundView(R.id.collect_shop_collect)
        private TextView collect;

        public CollectShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collect_shop_view;
        }

        @Override
        public void load(final Context context, final AppCarAdapter adapter, final CollectShopItem v, boolean isEdit) {
            checkLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            GlideLoader.getInstance().get(object, v.logo, image);
            title.setText(v.title);
            // collect_number is concatenated as text, so "12" displays as "12人收藏".
            collect.setText(v.collect_number+"人收藏");
            if (isEdit) {
                checkLayout.setVisibility(View.VISIBLE);
                // The tick is set from isDelete on every bind, so a recycled row never keeps
                // another item's state.
                check.setCheck(v.isDelete, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // The flag flips before accounting runs, so the adapter sees the new
                        // selection.
                        v.isDelete = !v.isDelete;
                        adapter.accounting();
                    }
                });
            } else {
                checkLayout.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // collect_id, not id, is the key passed to the shop page.
                        ShopDetailsActivity.StartActivity(context,v.collect_id);
                    }
                });
            }
        }

    }

}
