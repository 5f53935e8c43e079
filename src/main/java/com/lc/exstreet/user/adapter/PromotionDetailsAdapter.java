/*
 * Builds the list on the promotion details screen from three kinds of rows: an advert carousel, a
 * plain divider line, and rows of two goods side by side. The constructor pairs each item class
 * with the holder that draws it, so the item objects the screen puts in the list decide each row's
 * layout. Banner taps and goods taps leave the screen by starting another activity, and a banner
 * picks its target from the tapped entry's skip type. Goods rows also build a strip of small tag
 * labels for each good, rebuilt on every bind.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.HelpCenterWebActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.PromotionDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.view.HomeAdvertView;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PromotionDetailsAdapter extends AppRecyclerAdapter {

    public PromotionDetailsAdapter(Context mContext) {
        super(mContext);
        // Each addItemHolder call pairs an item class with a holder class; the holder's resourceId
        // supplies the row layout and its load fills that layout for the item at a position.
        addItemHolder(HomeAdapter.BannerItem.class, PromotionBannerView.class);
        addItemHolder(HomeAdapter.LineItem.class, LineView.class);
        addItemHolder(HomeAdapter.BannerItem.class, PromotionBannerView.class);
        addItemHolder(GoodsItem.class, PromotionGoodView.class);
    }

    /**
     * Shows a BannerItem's list of banners in a carousel and turns a tap on one banner into
     * navigation.
     */
    public static class PromotionBannerView extends AppRecyclerAdapter.ViewHolder<HomeAdapter.BannerItem> {
        @BoundView(R.id.promotion_banner_advert)
        private HomeAdvertView homeAdvertView;

        public PromotionBannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_banner;
        }

        @Override
        public void load(int position, HomeAdapter.BannerItem item) {
            // The whole banner list goes to the carousel view, and the listener is set again on
            // each bind, replacing the one from an earlier bound item.
            homeAdvertView.setItemList(item.list);
            homeAdvertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<HomeAdapter.BannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(HomeAdapter.BannerItem.Banner item) throws Exception {
                    // The destination comes from skip_type, with linkUrl carrying the target's id
                    // or address; any other value leaves the tap with no effect. For example
                    // skip_type "shop" with linkUrl "12" opens the shop screen for "12".
                    switch (item.skip_type) {
                        case "url":
                            // Opens linkUrl in the web screen titled 详情介绍 (details).
                            HelpCenterWebActivity.StartActivity(context, item.linkUrl, "详情介绍");
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, item.linkUrl);
                            break;
                        case "goods":
                            // Here linkUrl is passed as the goods id and picUrl as its image, with
                            // the first argument left empty.
                            NormalGoodDetailsActivity.StartActivity(context, "", item.linkUrl, item.picUrl);
                            break;
                        case "class":
                            GoodListActivity.StartActivity(context, item.linkUrl);
                            break;
                        case "hotdetail":
                            // Builds a minimal PromotionItem from the banner, copying goods_id and
                            // taking the promotion id from linkUrl, and passes it under the key
                            // "PromotionItem" to a new instance of the details screen.
                            PromotionAdapter.PromotionItem promotionItem = new PromotionAdapter.PromotionItem();
                            promotionItem.goods_id = item.goods_id;
                            promotionItem.id = item.linkUrl;
                            context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", promotionItem));
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fills a row that shows up to two goods, taken from the first two entries of the GoodsItem's
     * list, each with image, title, price, sales count and tag labels.
     */
    public static class PromotionGoodView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {
        @BoundView(R.id.promotion_layout_1)
        private View layout1;
        @BoundView(R.id.promotion_image_1)
        private ImageView image1;
        @BoundView(R.id.promotion_title_1)
        private TextView title1;
        @BoundView(R.id.promotion_price_1)
        private TextView price1;
        @BoundView(R.id.promotion_price_salenumber1)
        private TextView salenumber1;
        @BoundView(R.id.promotion_layout_2)
        private View layout2;
        @BoundView(R.id.promotion_image_2)
        private ImageView image2;
        @BoundView(R.id.promotion_title_2)
        private TextView title2;
        @BoundView(R.id.promotion_price_salenumber2)
        private TextView salenumber2;
        @BoundView(R.id.promotion_price_2)
        private TextView price2;
        @BoundView(R.id.promotion_image_recommend1)
        private ImageView recommend1;
        @BoundView(R.id.promotion_image_recommend2)
        private ImageView recommend2;
        @BoundView(R.id.promotion_tab1)
        private LinearLayout tab1;
        @BoundView(R.id.promotion_tab2)
        private LinearLayout tab2;

        public PromotionGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_good_detail;
        }

        @Override
        public void load(int position, GoodsItem item) {
            try {
                // Each half is filled inside its own try block. If the list has too few goods for
                // that half, or the entry is not a GoodItem, the exception hides that half. With a
                // one-good list, get(1) below throws and only the left card stays visible.
                final GoodItem good = (GoodItem) item.list.get(0);
                GlideLoader.getInstance().get(object, good.thumb_img, image1);
                title1.setText(good.title);
                price1.setText(MoneyUtils.setMoney(good.price));
                // The listener captures this good, so rebinding a reused row replaces it with a
                // listener for the new good.
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", good.id, good.thumb_img);
                    }
                });
                // The half is set back to VISIBLE on success because a reused holder may have
                // hidden it for an earlier, shorter list.
                layout1.setVisibility(View.VISIBLE);
                // Shows the sales count after the label 销量 (sales).
                salenumber1.setText("销量 : " + good.sale_number);
                Log.e("load: ",good.impletionList.size()+"xx");
                setDate(good.impletionList,tab1);
            } catch (Exception e) {
                // INVISIBLE rather than GONE, so the empty half still takes its space in the row.
                layout1.setVisibility(View.INVISIBLE);
            }
            try {
                final GoodItem good = (GoodItem) item.list.get(1);
                GlideLoader.getInstance().get(object, good.thumb_img, image2);
                title2.setText(good.title);
                price2.setText(MoneyUtils.setMoney(good.price));
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NormalGoodDetailsActivity.StartActivity(context, "", good.id, good.thumb_img);
                    }
                });
                layout2.setVisibility(View.VISIBLE);
                salenumber2.setText("销量 : " + good.sale_number);
                setDate(good.impletionList,tab2);
            } catch (Exception e) {
                layout2.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Rebuilds the tag strip with one styled TextView per string, in list order. An empty list
         * leaves the container empty.
         */
        public void setDate(List<String> strings, LinearLayout linearLayout){
            Log.e("setDate: ",strings.size()+"xx");
            // Clearing first matters because holders are reused; without it, the tags of goods
            // bound earlier would pile up in the strip.
            linearLayout.removeAllViews();
            for (int i = 0; i < strings.size(); i++) {
                TextView textView = new TextView(context);
                textView.setText(strings.get(i));
                textView.setTextColor(context.getResources().getColor(R.color.fec));
                // Sizes come from the screen-scaling helper rather than raw pixels: text size 20,
                // a right margin of 9, and padding of 3 horizontally and 1 vertically, all in its
                // scaled units.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScaleScreenHelperFactory.getInstance().getSize(20));
                textView.setBackgroundResource(R.drawable.shape_fec);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                ScaleScreenHelperFactory.getInstance().loadViewMargin(textView, 0, 0, 9, 0);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(textView, 3, 1, 3, 1);

                linearLayout.addView(textView);
            }
        }
    }

    /**
     * Divider row with a fixed layout. A LineItem carries nothing to display, so load does
     * nothing.
     */
    public static class LineView extends AppRecyclerAdapter.ViewHolder<HomeAdapter.LineItem> {

        public LineView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_promotion_line;
        }

        @Override
        public void load(int position, HomeAdapter.LineItem item) {
        }
    }

}
