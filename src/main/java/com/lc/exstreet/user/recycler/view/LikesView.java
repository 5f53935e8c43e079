/*
 * Binds one GoodsItem to a two-product row, filling each slot from item.list index 0 or 1 with
 * image, title, price and member price. Each slot also gets a row of tag chips built by setDate
 * from the product's impletionList, and a find-similar link that opens GoodListActivity with the
 * product's goods_id. Each slot sits in its own try block, so a missing or unusable entry leaves
 * only that slot INVISIBLE. Tapping a slot opens NormalGoodDetailsActivity.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class LikesView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    @BoundView(R.id.likes_image_1)
    private ImageView image1;
    @BoundView(R.id.likes_title_1)
    private TextView title1;
    @BoundView(R.id.likes_price_1)
    private TextView price1;

    @BoundView(R.id.likes_price_salenumber1)
    private TextView salenumber1;
    @BoundView(R.id.likes_layout_1)
    private View layout1;

    @BoundView(R.id.likes_image_2)
    private ImageView image2;
    @BoundView(R.id.likes_title_2)
    private TextView title2;
    @BoundView(R.id.likes_price_2)
    private TextView price2;
    @BoundView(R.id.likes_price_salenumber2)
    private TextView salenumber2;
    @BoundView(R.id.likes_layout_2)
    private View layout2;
    /**
     * 填充条目标签
     */
    @BoundView(R.id.likes_tab1)
    private LinearLayout tab1;
    @BoundView(R.id.likes_tab2)
    private LinearLayout tab2;
    /**
     * 找相似
     */
    @BoundView(R.id.likes_price_findlike1)
    private TextView findlike1;
    @BoundView(R.id.likes_price_findlike2)
    private TextView findlike2;
    /**
     * 标识是否是推荐
     */
    @BoundView(R.id.likes_image_recommend1)
    private ImageView recommend1;
    @BoundView(R.id.likes_image_recommend2)
    private ImageView recommend2;

    public LikesView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, GoodsItem item) {
        try {

            // A shorter list throws IndexOutOfBoundsException here, sending control to the catch
            // that hides the left slot.
            final GoodItem goodItem = (GoodItem) item.list.get(0);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image1);
            title1.setText(goodItem.title);
            price1.setText(goodItem.price);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left slot passes an empty price string to the details screen, while the
                    // right slot passes goodItem.price.
                    NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                }
            });
            // Made visible again because a recycled holder may have been hidden while bound to an
            // earlier row.
            layout1.setVisibility(View.VISIBLE);
            salenumber1.setText("¥" + goodItem.member_price);
            // Runs after the slot was made visible; if impletionList is null, list.size() throws,
            // the catch hides the whole slot and the find-similar listener below is never set.
            setDate(goodItem.impletionList, tab1);
            findlike1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodListActivity.StartActivity(context, goodItem.goods_id, "", "");
                }
            });

        } catch (Exception ex) {
            layout1.setVisibility(View.INVISIBLE);
        }
        try {

            final GoodItem goodItem = (GoodItem) item.list.get(1);
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image2);
            title2.setText(goodItem.title);
            price2.setText(goodItem.price);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, goodItem.price, goodItem.id, goodItem.thumb_img);
                }
            });
            layout2.setVisibility(View.VISIBLE);
            salenumber2.setText("¥" + goodItem.member_price);
            setDate(goodItem.impletionList, tab2);
            findlike2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodListActivity.StartActivity(context, goodItem.goods_id, "", "");
                }
            });

        } catch (Exception ex) {
            layout2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds a tab's chips: one wrap_content TextView per string in list order, each with the
     * fec color and the shape_fec background.
     */
    public void setDate(List<String> list, LinearLayout tab) {
        // Clears chips from the previous binding first; without this a recycled holder would keep
        // adding chips on every bind.
        tab.removeAllViews();
        // An empty list leaves the tab with no children, while a null list throws back to the
        // caller.
        for (int i = 0; i < list.size(); i++) {
            TextView text = new TextView(context);
            text.setText(list.get(i));
            text.setTextColor(context.getResources().getColor(R.color.fec));
            text.setBackgroundResource(R.drawable.shape_fec);
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A right margin of 9 and padding of 3, 1, 3, 1 are applied through
            // ScaleScreenHelperFactory, leaving a gap between neighbouring chips.
            ScaleScreenHelperFactory.getInstance().loadViewMargin(text, 0, 0, 9, 0);
            ScaleScreenHelperFactory.getInstance().loadViewPadding(text, 3, 1, 3, 1);

            tab.addView(text);
        }

    }

    @Override
    public int resourceId() {
        return R.layout.item_likes_view;
    }
}
