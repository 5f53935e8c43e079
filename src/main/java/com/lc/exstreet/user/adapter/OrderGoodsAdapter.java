/*
 * Binds each OrderDetailPost.Goods to an item_order_good row through BaseQuickAdapter, which calls
 * convert for each row it shows.
 */
package com.lc.exstreet.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.OrderDetailPost;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderDetailPost.Goods, BaseViewHolder> {

    public OrderGoodsAdapter(List<OrderDetailPost.Goods> data) {
        super(R.layout.item_order_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailPost.Goods item) {
        // thumb_img is a relative path joined onto a fixed host.
        GlideLoader.getInstance().get("http://shop.example/" + item.thumb_img, (ImageView) helper.getView(R.id.order_good_image));
        // attr shows blank when it is null, empty or the text "null". The row shows both the
        // original price and the member price.
        helper.setText(R.id.order_good_name, item.title)
                .setText(R.id.order_good_content, item.attr==null||item.attr.equals("null")||item.attr.equals("")?"":item.attr)
                .setText(R.id.order_good_number, "x" + item.number)
                .setText(R.id.order_good_price, "原价:¥" + item.old_price)
                .setText(R.id.vip_order_good_price, "¥"+item.meber_price);
    }
}
