/*
 * Shows favorite goods on AppCarAdapter, with a normal mode and an edit mode passed into load.
 * Each row shows the image, title, original price, member price and sales count. In edit mode a
 * check box appears, and a tap flips the item's isDelete flag and then calls the adapter's
 * accounting. Outside edit mode a tap opens the goods detail page keyed by collect_id.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

import java.io.Serializable;

/**
 * 店铺商品收藏
 */
public class CollectGoodAdapter extends AppCarAdapter {


    public CollectGoodAdapter(Context context) {
        super(context);
        addItemHolder(CollectGoodItem.class, CollectGoodView.class);
    }


    /**
     * price and isDelete are inherited from GoodItem, and each item is built around a ShopItem
     * passed to the superclass.
     */
    public static class CollectGoodItem extends GoodItem implements Serializable {
        public String id;
        public String thumb_img;
        public String title;
        public String sale_number;//销量
        public String rebate_percentage;
        public String member_price;//会员价
        public String member_id;
        public String type_id;
        public String collect_id;
        public String list_id;

        public CollectGoodItem(ShopItem shopItem) {
            super(shopItem);
        }
    }

    public static class CollectGoodView extends GoodViewHolder<CollectGoodItem> {

        @BoundView(R.id.collect_good_check_layout)
        private View checkLayout;

        @BoundView(R.id.collect_good_check)
        private CheckView check;
        @BoundView(R.id.collect_good_image)
        private ImageView image;
        @BoundView(R.id.collect_good_price)
        private TextView price;
        @BoundView(R.id.collect_good_title)
        private TextView title;
        @BoundView(R.id.collect_good_sales)
        private TextView sales;
        @BoundView(R.id.item_collect_good_view_likes_price_salenumber1)
        private TextView item_collect_good_view_likes_price_salenumber1;

        public CollectGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collect_good_view;
        }

        @Override
        public void load(final Context context, final AppCarAdapter adapter, final CollectGoodItem v, boolean isEdit) {
            checkLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            GlideLoader.getInstance().get(object, v.thumb_img, image);
            title.setText(v.title);
            // price is parsed with Float.valueOf before formatting, so "12.5" becomes
            // formatPrice(12.5f) after the 原价 prefix. A non-numeric price makes Float.valueOf
            // throw and the row fails to bind.
            price.setText("原价" + UtilFormat.getInstance().formatPrice(Float.valueOf(v.price)));
            // member_price is shown as raw text, without the formatting applied to price.
            item_collect_good_view_likes_price_salenumber1.setText(v.member_price);
            sales.setText("销量" + v.sale_number);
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
                        // collect_id, not id, is passed as the goods key, and thumb_img goes along
                        // as the image.
                        NormalGoodDetailsActivity.StartActivity(context,"",v.collect_id,v.thumb_img);
                    }
                });
            }
        }

    }

}
