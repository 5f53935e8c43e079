/*
 * Binds one product line of an order in an AppCarAdapter: title, attribute text, quantity as "x"
 * plus number, formatted price and thumbnail, plus a member-price row that is shown only when
 * member_price is set.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

public class OrderGoodView extends AppCarAdapter.GoodViewHolder<OrderGoodItem> {

    @BoundView(R.id.order_good_image)
    private ImageView image;
    @BoundView(R.id.order_good_name)
    private TextView name;
    @BoundView(R.id.order_good_content)
    private TextView content;
    @BoundView(R.id.order_good_number)
    private TextView number;
    @BoundView(R.id.order_good_price)
    private TextView price;
    @BoundView(R.id.vip_order_good_price)
    private TextView vip_price;//会员价格
    @BoundView(R.id.ll_view)
    LinearLayout ll_view;

    public OrderGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(Context context, AppCarAdapter adapter, OrderGoodItem info, boolean footer) {
        name.setText(info.title);
        // A null attribute, an empty one, or the literal text "null" all display as an empty line.
        content.setText(info.attr != null && !info.attr.equals("null") && !info.attr.equals("") ? info.attr : "");
        number.setText("x" + info.number);
        price.setText("¥" + UtilFormat.getInstance().formatPrice(info.price));
        // An empty or null member_price hides the whole ll_view row; visibility is set in both
        // branches, so a recycled holder never keeps the state of an earlier item.
        if (TextUtils.isEmpty(info.member_price)){
            ll_view.setVisibility(View.GONE);
        } else {
            ll_view.setVisibility(View.VISIBLE);
            vip_price.setText("¥" + info.member_price);
        }
        GlideLoader.getInstance().get(object, info.thumb_img, image);
    }

    @Override
    public int resourceId() {
        return R.layout.item_order_good;
    }
}
