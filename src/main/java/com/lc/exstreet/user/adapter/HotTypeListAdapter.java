/*
 * Builds a mixed-type page in which each item class is mapped to its holder in the constructor: a
 * banner carousel, classily tab rows, a second tab view and goods rows. The banner holder turns a
 * click into navigation chosen by the banner's skip_type. The second-tab holder writes its bound
 * ClassilyTwoTabView into the item, so code that holds the item can reach the live view. Both
 * holders defined here override reuse to return false.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.HelpCenterWebActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.view.ClassilyTabView;
import com.lc.exstreet.user.recycler.view.GoodsView;
import com.lc.exstreet.user.view.ClassilyTwoTabView;
import com.lc.exstreet.user.view.HotTypeBannerView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.pager.Carousel;

import java.util.ArrayList;
import java.util.List;

public class HotTypeListAdapter extends AppRecyclerAdapter {
    public HotTypeListAdapter(Context context) {
        super(context);
        addItemHolder(HotBannerItem.class, HotBannerView.class);
        addItemHolder(ClassilyTabItem.class, ClassilyTabView.class);
        addItemHolder(ClassilyTabTwoItem.class, ClassilyTabTwoView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
    }

    public static class HotBannerItem extends Item {
        public List<Banner> list = new ArrayList<>();

        /**
         * The meaning of linkUrl depends on skip_type: a page id for "url", a shop id for "shop",
         * or a goods id for "goods".
         */
        public static class Banner {
            public String linkUrl;
            public String picUrl;
            public String skip_type;
        }
    }

    /**
     * The only state of this item is the view reference that load fills in; it is null until the
     * row has been bound.
     */
    public static class ClassilyTabTwoItem extends Item {
        public ClassilyTwoTabView classilyTwoTabView;
    }

    public static class ClassilyTabTwoView extends ViewHolder<ClassilyTabTwoItem> {

        @BoundView(R.id.hot_type_classily_two_view)
        public ClassilyTwoTabView classilyTwoTabView;

        public ClassilyTabTwoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, ClassilyTabTwoItem item) {
            // This writes from the holder into the item instead of reading item data, so after
            // binding, item.classilyTwoTabView points to the view on screen.
            item.classilyTwoTabView = classilyTwoTabView;
        }

        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_type_classily_two;
        }
    }

    public static class HotBannerView extends ViewHolder<HotBannerItem> {
        @BoundView(R.id.hot_type_banner_banner_view)
        private HotTypeBannerView hotTypeBannerView;

        public HotBannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, HotBannerItem item) {
            hotTypeBannerView.setItemList(item.list);
            hotTypeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<HotBannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(HotBannerItem.Banner item) throws Exception {
                    // "url" opens HelpCenterWebActivity with linkUrl as the id and a fixed title
                    // meaning "details". "shop" opens shop details, and "goods" opens goods
                    // details with an empty first argument, linkUrl and picUrl. Any other value
                    // does nothing. A null skip_type makes the string switch throw
                    // NullPointerException, which the listener method declares it may throw.
                    switch (item.skip_type) {
                        case "url":
                            context.startActivity(new Intent(context, HelpCenterWebActivity.class).putExtra("id", item.linkUrl).putExtra("title", "详情介绍"));
                            break;
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, item.linkUrl);
                            break;
                        case "goods":
                            NormalGoodDetailsActivity.StartActivity(context, "", item.linkUrl, item.picUrl);
                            break;
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_type_list_banner;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

}
