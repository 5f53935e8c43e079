/*
 * Lists an order's products for review, one row per OrderGoodItem, with a button whose look and
 * action depend on the item's status. Taps on a product not yet reviewed go to a listener held in
 * a static field. That field is shared by every instance, so the last setOnEvaluateListerner call
 * wins. Holders read it at click time, so it can be set after rows are bound.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilFormat;

public class GoodsEvaluateAdapter extends AppCarAdapter {

    /**
     * Static so the static nested holder can reach it; while it is null, taps do nothing.
     */
    public static OnEvaluateListerner onEvaluateListerner;

    public GoodsEvaluateAdapter(Context context) {
        super(context);

        addItemHolder(OrderGoodItem.class, GoodsEvaluateAdapter.EvaluateGoodOneView.class);
    }

    public static class EvaluateGoodOneView extends GoodViewHolder<OrderGoodItem> {

        @BoundView(R.id.evaluate_good_image)
        private ImageView image;
        @BoundView(R.id.evaluate_good_name)
        private TextView name;
        @BoundView(R.id.evaluate_good_content)
        private TextView content;
        @BoundView(R.id.evaluate_good_number)
        private TextView number;
        @BoundView(R.id.evaluate_good_price)
        private TextView price;
        @BoundView(R.id.evaluate_good_evaluate)
        private TextView evaluate;

        public EvaluateGoodOneView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(final Context context, final AppCarAdapter adapter, final OrderGoodItem orderGoodItem, boolean isSelect) {
            name.setText(orderGoodItem.title);
            // An attr that is null, the literal text null, or empty all show as blank.
            content.setText(orderGoodItem.attr == null ? "" : (orderGoodItem.attr.equals("null") || orderGoodItem.attr.equals("") ? "" : orderGoodItem.attr));
            number.setText("x" + orderGoodItem.number);
            // The price string is parsed with Float.valueOf and formatted by UtilFormat, so a
            // price of 12.5 reaches formatPrice as 12.5f; a non-numeric string makes Float.valueOf
            // throw.
            price.setText("¥" + UtilFormat.getInstance().formatPrice(Float.valueOf(orderGoodItem.price)));
            GlideLoader.getInstance().get(object, orderGoodItem.thumb_img, image);
            // Status 1 marks a product already reviewed: grey outline, the 已评价 label, and the
            // click listener cleared so a recycled row does not keep an earlier handler.
            if (orderGoodItem.status.equals("1")) {
                //已评论
                evaluate.setTextColor(context.getResources().getColor(R.color.s72));
                evaluate.setBackgroundResource(R.drawable.shape_gray_stroke_corners);
                evaluate.setText("已评价");
                evaluate.setOnClickListener(null);
            } else {
                evaluate.setTextColor(context.getResources().getColor(R.color.e7));
                evaluate.setBackgroundResource(R.drawable.shape_yellow_stroke_corners);
                evaluate.setText("评价");
                evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEvaluateListerner != null) {
                            onEvaluateListerner.onEvaluate(orderGoodItem);
                        }
                    }
                });
            }

        }

        @Override
        public int resourceId() {
            return R.layout.item_evaluate_good;
        }
    }

    /**
     * Writes the static field, which replaces any listener set through another instance.
     */
    public void setOnEvaluateListerner(OnEvaluateListerner evaluateListerner) {
        onEvaluateListerner = evaluateListerner;
    }

    public interface OnEvaluateListerner {
        void onEvaluate(OrderGoodItem orderGoodItem);
    }
}
