/*
 * Binds one GoodsItem to a row holding up to two products side by side, taking the first two
 * entries of item.list for the left and right slots. Each slot is filled inside its own try block,
 * so a list with one entry, an entry that is not a GoodItem, or any other failure hides only that
 * slot. Whether the owning adapter is a SalePriceAdapter decides both the price text and the price
 * handed to NormalGoodDetailsActivity when a slot is tapped.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.adapter.SalePriceAdapter;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

/**
 * ViewHolder inflated from item_goods_view; fields ending in 1 belong to the left slot and those
 * ending in 2 to the right slot.
 */
public class GoodsView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    @BoundView(R.id.shop_gooods_view_image_1)
    private ImageView image1;
    @BoundView(R.id.shop_gooods_view_title_1)
    private TextView title1;
    @BoundView(R.id.shop_gooods_view_price_1)
    private TextView price1;
    @BoundView(R.id.shop_gooods_view_layout_1)
    private View layout1;
    @BoundView(R.id.likes_price_salenumber1)
    private TextView sales1;
    @BoundView(R.id.shop_gooods_view_image_2)
    private ImageView image2;
    @BoundView(R.id.shop_gooods_view_title_2)
    private TextView title2;
    @BoundView(R.id.shop_gooods_view_price_2)
    private TextView price2;
    @BoundView(R.id.shop_gooods_view_layout_2)
    private View layout2;
    @BoundView(R.id.likes_price_salenumber2)
    private TextView sales2;

    public GoodsView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position,final GoodsItem item) {
        try {
            // A shorter list throws IndexOutOfBoundsException and an element of another type
            // throws ClassCastException; both land in the catch that hides this slot.
            final GoodItem goodItem = (GoodItem) item.list.get(0);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image1);
            title1.setText(goodItem.title);
            // Reset to VISIBLE because a recycled holder may still be INVISIBLE from an earlier
            // row that had only one product.
            layout1.setVisibility(View.VISIBLE);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a SalePriceAdapter passes the product price on to the details screen;
                    // any other adapter passes an empty string.
                    NormalGoodDetailsActivity.StartActivity(context, adapter instanceof SalePriceAdapter ? goodItem.price : "", goodItem.id, goodItem.thumb_img);

                }
            });
            // Sale rows show "¥" plus the raw price string, while other rows format price through
            // MoneyUtils.setMoney.
            if (adapter instanceof SalePriceAdapter) {
                price1.setText("¥" + goodItem.price);
                sales1.setText("" + goodItem.member_price);
            } else {
                price1.setText(MoneyUtils.setMoney(goodItem.price));
                sales1.setText("" + goodItem.member_price);
            }

        } catch (Exception ex) {
            // INVISIBLE rather than GONE, so the empty slot keeps its space in the layout.
            layout1.setVisibility(View.INVISIBLE);
        }
        try {
            final GoodItem goodItem = (GoodItem) item.list.get(1);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image2);
            title2.setText(goodItem.title);
            layout2.setVisibility(View.VISIBLE);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, adapter instanceof SalePriceAdapter ? goodItem.price : "", goodItem.id, goodItem.thumb_img);

                }
            });
            if (adapter instanceof SalePriceAdapter) {
                price2.setText("¥" + goodItem.price);
                sales2.setText("" + goodItem.member_price);
            } else {
                // In non-sale rows this slot formats member_price through MoneyUtils.setMoney as
                // well as price.
                sales2.setText(MoneyUtils.setMoney(goodItem.member_price));
                price2.setText(MoneyUtils.setMoney(goodItem.price));
            }
        } catch (Exception ex) {
            layout2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int resourceId() {
        return R.layout.item_goods_view;
    }
}
