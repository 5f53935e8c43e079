/*
 * Shows a list of promotions; each row is a title plus either one banner image or a strip of up to
 * three goods thumbnails. Tapping the title, or the banner, opens PromotionDetailsActivity with
 * the whole PromotionItem as a Serializable extra. Tapping a thumbnail opens that good's detail
 * page. Whether the banner or the strip shows depends only on goods_id being empty, and the
 * thumbnails come from the first three entries of list.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.PromotionDetailsActivity;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends AppRecyclerAdapter {

    public PromotionAdapter(Context context) {
        super(context);
        addItemHolder(PromotionItem.class, PromotionView.class);
    }

    /**
     * Serializable because the whole item, list included, is put into an Intent extra. list starts
     * empty, so the index lookups in load see an empty list rather than null unless it is
     * replaced.
     */
    public static class PromotionItem extends Item implements Serializable {
        public String title;
        public String picUrl;
        public String id;
        public String goods_id;
        public String create_time;
        public String content;
        public List<GoodItem> list = new ArrayList<>();
    }

    public static class PromotionView extends ViewHolder<PromotionItem> {

        @BoundView(R.id.promotion_title)
        private TextView title;

        @BoundView(R.id.promotion_image_0)
        private ImageView image0;

        @BoundView(R.id.there_image_ll)
        private LinearLayout threeLl;


        @BoundView(R.id.promotion_image_1)
        private ImageView image1;

        @BoundView(R.id.promotion_image_2)
        private ImageView image2;

        @BoundView(R.id.promotion_image_3)
        private ImageView image3;

        public PromotionView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion;
        }

        @Override
        public void load(final int i, final PromotionItem promotionItem) {
            title.setText(promotionItem.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", promotionItem));
                }
            });
            // An empty or null goods_id means a banner-only promotion: image0 shows picUrl and the
            // three-image strip is hidden. Otherwise the banner is hidden and the strip is shown.
            if (TextUtils.isEmpty(promotionItem.goods_id)) {

                image0.setVisibility(View.VISIBLE);
                GlideLoader.getInstance().get(object, promotionItem.picUrl, image0);
                threeLl.setVisibility(View.GONE);
                image0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", promotionItem));
                    }
                });
            } else {
                image0.setVisibility(View.GONE);
                threeLl.setVisibility(View.VISIBLE);

            }

            // Each of the three slots reads its own index of list. A missing index throws, and the
            // catch makes that slot INVISIBLE, which keeps its space so the other thumbnails stay
            // in place. With two goods, image1 and image2 show and image3 is invisible; goods past
            // the third are never shown. The slots are filled even when the strip is hidden.
            try {
                final GoodItem item = promotionItem.list.get(0);
                GlideLoader.getInstance().get(object, item.thumb_img, image1);
                image1.setVisibility(View.VISIBLE);
                image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes an empty first argument along with the good's id and thumbnail
                        // path.
                        NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);
                    }
                });
            } catch (Exception e) {
                image1.setVisibility(View.INVISIBLE);
            }

            // Second slot, index 1, handled the same way as the first.
            try {
                final GoodItem item = promotionItem.list.get(1);
                GlideLoader.getInstance().get(object, item.thumb_img, image2);
                image2.setVisibility(View.VISIBLE);
                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);

                    }
                });
            } catch (Exception e) {
                image2.setVisibility(View.INVISIBLE);
            }

            // Third slot, index 2, handled the same way as the first two.
            try {
                final GoodItem item = promotionItem.list.get(2);
                GlideLoader.getInstance().get(object, item.thumb_img, image3);
                image3.setVisibility(View.VISIBLE);
                image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NormalGoodDetailsActivity.StartActivity(context, "", item.id, item.thumb_img);

                    }
                });
            } catch (Exception e) {
                image3.setVisibility(View.INVISIBLE);
            }
        }
    }
}
