/*
 * Lists discovery products in a RecyclerView. The constructor maps
 * FindShopNewItem.HomeFindShopBean to HomeFindShopView. Its load either blanks a cell or fills
 * price, member price and image and opens the product detail screen on tap.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class NewFindShopAdapter extends AppRecyclerAdapter {
    public NewFindShopAdapter(Context context) {
        super(context);

        addItemHolder(FindShopNewItem.HomeFindShopBean.class, HomeFindShopView.class);
    }

    public static class HomeFindShopView extends ViewHolder<FindShopNewItem.HomeFindShopBean> {

        @BoundView(R.id.item_findShop_iv_good_image1)
        private ImageView image;
        @BoundView(R.id.item_find_shop_price)
        private TextView price;
        @BoundView(R.id.vip_price)
        private TextView vipPrice;
        @BoundView(R.id.vip)
        private LinearLayout vip;

        public HomeFindShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_new_find_shop;
        }

        @Override
        public void load(final int i, final FindShopNewItem.HomeFindShopBean rushItem) {
            // An id of "-1" marks a placeholder cell. The member block is hidden and the price,
            // image and click listener left from an earlier binding of this reused holder are
            // cleared.
            if (rushItem.id.equals("-1")) {
                vip.setVisibility(View.GONE);
                price.setText("");
                image.setImageDrawable(null);
                image.setOnClickListener(null);
            } else {
                vip.setVisibility(View.VISIBLE);
                price.setText("原价: ¥" + rushItem.price);
                vipPrice.setText("¥" + rushItem.member_price);
                // The thumbnail is loaded into the image view through the GlideLoader singleton.
                GlideLoader.getInstance().get(object, rushItem.thumb_img, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen with an empty first argument, then this item's
                        // id and thumbnail, captured from the current binding.
                        NormalGoodDetailsActivity.StartActivity(context, "", rushItem.id, rushItem.thumb_img);
                    }
                });
            }
        }
    }
}
