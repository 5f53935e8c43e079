/*
 * Binds one product tile showing the thumbnail, the title and two price lines. In a
 * HotSaleClassilyAdapter list it also shows a rank number. Tapping the tile opens the product
 * detail screen with the item's id and thumbnail.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.adapter.HotSaleClassilyAdapter;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class GoodView extends AppRecyclerAdapter.ViewHolder<GoodItem> {

    @BoundView(R.id.good_view_image)
    private ImageView image;

    @BoundView(R.id.good_view_title)
    private TextView title;

    @BoundView(R.id.good_view_price)
    private TextView price;

    @BoundView(R.id.good_view_sales)
    private TextView sales;

    @BoundView(R.id.hot_sale_good_number)
    private TextView number;

    public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(final int position, final GoodItem goodItem) {
        GlideLoader.getInstance().get(object,goodItem.thumb_img,image);
        GlideLoader.getInstance().get(object,goodItem.thumb_img,image);
        title.setText(goodItem.title);
        // price is formatted by MoneyUtils.setMoney, while the sales view shows member_price as a
        // plain string after a "¥" sign.
        price.setText(MoneyUtils.setMoney(goodItem.price));
        sales.setText("¥"+goodItem.member_price);
        if (adapter instanceof HotSaleClassilyAdapter){
            // The rank is one more than the adapter position, so position 0 shows "1". Outside
            // HotSaleClassilyAdapter the number view is GONE, which also hides a rank left over on
            // a recycled holder.
            number.setText((position+1) + "");
            number.setVisibility(View.VISIBLE);
        }else {
            number.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is passed as the second argument and the thumbnail URL as the
                // last, alongside the product id.
                NormalGoodDetailsActivity.StartActivity(context,"",goodItem.id,goodItem.thumb_img);
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_good_view;
    }
}
