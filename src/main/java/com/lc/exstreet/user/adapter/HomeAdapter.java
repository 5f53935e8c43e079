/*
 * Builds the home-screen list as a multi-type RecyclerView adapter, where each nested Item class
 * holds one row's data and a paired ViewHolder class binds it. The constructor registers these
 * item-to-holder pairs, so the class of each item placed in the list decides which layout renders
 * it. Banner holders send carousel taps to activities chosen by a skip_type string. SalesView
 * shares one static scroller field across instances, kept current by attach and detach callbacks
 * so that the adapter-level stopAutoScroll reaches the visible one. RushsView starts a countdown
 * and, when it ends, notifies callbacks registered for the sales screen and HomeFragment.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.FindShopActivity;
import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.PromotionActivity;
import com.lc.exstreet.user.activity.PromotionDetailsActivity;
import com.lc.exstreet.user.activity.SalesActivityDong;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.activity.VideoDetailActivity;
import com.lc.exstreet.user.activity.VideoPlayActivity;
import com.lc.exstreet.user.activity.WebActivity;
import com.lc.exstreet.user.conn.IndexIndexGet;
import com.lc.exstreet.user.conn.PromotionProListGet;
import com.lc.exstreet.user.entity.DefaultEvent;
import com.lc.exstreet.user.fragment.HomeFragment;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.item.LiveItem;
import com.lc.exstreet.user.recycler.view.FindShopNewView1;
import com.lc.exstreet.user.recycler.view.LikesView;
import com.lc.exstreet.user.utils.IntentUtils;
import com.lc.exstreet.user.view.CountDownThreeView;
import com.lc.exstreet.user.view.HomeAdvertView;
import com.lc.exstreet.user.view.HomeAdvertView2;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.service.CountDownService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter keeps no fields of its own; every row's content lives in the item objects handed to
 * the AppRecyclerAdapter base, and each holder's load receives that item.
 */
public class HomeAdapter extends AppRecyclerAdapter {

    /**
     * 构造
     *
     * @param attach
     */
    public HomeAdapter(Object attach) {
        super(attach);
        // Each call maps an item class to the holder class that renders it. GoodsItem and
        // FindShopNewItem use holders from the recycler package rather than nested ones, and items
        // of an unregistered class have no holder here.
        addItemHolder(BannerItem.class, BannerView.class);
        addItemHolder(SalesItem.class, SalesView.class);
        addItemHolder(BannerItem2.class, BannerView2.class);
        addItemHolder(TitleTypeItem.class, YShopTitleView.class);
        addItemHolder(YShopItem.class, YShopView.class);
        addItemHolder(YpfShopItem.class, YpfShopView.class);
        addItemHolder(FindShopNewItem.class, FindShopNewView1.class);
        addItemHolder(RushsItem.class, RushsView.class);
        addItemHolder(GoodsItem.class, LikesView.class);
        addItemHolder(LiveItem.class, LiveView.class);
        addItemHolder(LineItem.class, LineView.class);

    }


    /**
     * Carries the data for the top banner row: carousel entries in list, and the icons for the
     * horizontal strip in list2.
     */
    public static class BannerItem extends Item {
        public List<BannerItem.Banner> list = new ArrayList<>();//轮播图
        public List<HomeSmallAdapter.NewHomeSmallBean> list2 = new ArrayList<>();//圆形小图标

        /**
         * skip_type selects the destination in BannerView's click switch. linkUrl is read as a
         * category id, goods id, shop id, promotion id or web address depending on that type,
         * while id, live_id, user_id and room_id are only read for video and live.
         */
        public static class Banner {
            public String picUrl;
            public String linkUrl;
            public String skip_type;
            public String id;
            public String live_id;
            public String user_id;
            public String goods_id;
            public String room_id;
        }
    }

    public static class BannerView extends ViewHolder<BannerItem> {
        @BoundView(R.id.home_banner_advert)
        private HomeAdvertView advertView;
        @BoundView(R.id.home_banner_rec)
        private RecyclerView recyclerView;
        @BoundView(R.id.home_banner_iv1)
        private ImageView iv1;
        @BoundView(R.id.home_banner_iv2)
        private ImageView iv2;

        /**
         * 构造
         *
         * @param adapter 适配器引用
         * @param context 上下文
         * @param itemView 视图
         */
        public BannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, BannerItem item) {
            // The carousel gets the raw list; an empty list still goes through, and no visibility
            // is toggled for this row.
            advertView.setItemList(item.list);
            advertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(BannerItem.Banner banner) throws Exception {
                    // Values not listed below match no case, so tapping such a banner does
                    // nothing. Example: skip_type "shop" with linkUrl "12" opens
                    // ShopDetailsActivity for "12".
                    switch (banner.skip_type) {
                        case "video":  //点播
                            // The extras besides id are fixed: ifCity "2", an empty keywords and
                            // live_type "0", the same set the live case sends.
                            context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("id", banner.id + "").putExtra("ifCity", "2").putExtra("keywords", "").putExtra("live_type", "0"));
                            break;
                        case "live":  //直播
                            // user_id travels as "id2", room_id under the "userId" key, and img
                            // and shopId are sent empty.
                            context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("id2", banner.user_id).putExtra("id", banner.id)
                                    .putExtra("live_id", banner.live_id).putExtra("img", "").putExtra("type", "2").
                                            putExtra("userId", banner.room_id).putExtra("shopId", "").putExtra("ifCity", "2").putExtra("keywords", "").putExtra("live_type", "0"));
                            break;
                        case "class":   //商品分类
                            GoodListActivity.StartActivity(context, banner.linkUrl);
                            break;
                        case "allclass":    //特价菜分类
                            context.startActivity(new Intent(context, PromotionActivity.class));
                            break;
                        case "hotdetail":   //特价菜详情
                            // A PromotionItem is built with only goods_id and id (taken from
                            // linkUrl) and passed under "PromotionItem", the key SalesView also
                            // uses for PromotionDetailsActivity.
                            PromotionAdapter.PromotionItem item = new PromotionAdapter.PromotionItem();
                            item.goods_id = banner.goods_id;
                            item.id = banner.linkUrl;
                            context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", item));
                            break;
                        case "goods":   // 商品id
                            // The goods case passes an empty first argument, linkUrl as the goods
                            // id and picUrl as the image.
                            NormalGoodDetailsActivity.StartActivity(context, "", banner.linkUrl, banner.picUrl);
                            break;
                        case "shop":    //店铺id
                            ShopDetailsActivity.StartActivity(context, banner.linkUrl);
                            break;
                        case "url":    //网页
                            context.startActivity(new Intent(context, WebActivity.class)
                                    .putExtra("url", banner.linkUrl).putExtra("title", "详情介绍"));
                            break;


                    }
                }
            });

            // A new horizontal layout manager and HomeSmallAdapter are built on every load; list2
            // goes in as a raw List because setList is given the untyped list.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            HomeSmallAdapter smallAdapter = new HomeSmallAdapter(context);
            smallAdapter.setList((List) item.list2);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(smallAdapter);
            // setOnScrollListener replaces the single listener slot, so rebinding this holder
            // swaps the listener instead of adding another one.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManagerTmp = recyclerView.getLayoutManager();
                    if (layoutManagerTmp instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManagerTmp).findLastVisibleItemPosition();
                        // The two dots only follow the first visible icon: position 0 lights iv1,
                        // any other, e.g. 2, lights iv2. They update only when the scroll state
                        // changes, not on every onScrolled call.
                        int firstItemPosition = ((LinearLayoutManager) layoutManagerTmp).findFirstVisibleItemPosition();

                        // 指示点：第一页时点亮第一个
                        if (firstItemPosition == 0) {
                            iv1.setImageResource(R.mipmap.shape_red_circular);
                            iv2.setImageResource(R.mipmap.shape_gray_circular);
                        } else {
                            iv2.setImageResource(R.mipmap.shape_red_circular);
                            iv1.setImageResource(R.mipmap.shape_gray_circular);
                        }
                    }
                }

            });
        }


        @Override
        public int resourceId() {
            return R.layout.item_home_banner;
        }
    }

    /**
     * Same fields as BannerItem.Banner but a separate type, and this row has no icon strip, only
     * the carousel.
     */
    public static class BannerItem2 extends Item {
        public List<Banner> list = new ArrayList<>();

        public static class Banner {
            public String picUrl;
            public String linkUrl;
            public String skip_type;
            public String id;
            public String live_id;
            public String user_id;
            public String goods_id;
            public String room_id;
        }
    }

    public static class BannerView2 extends ViewHolder<BannerItem2> {
        @BoundView(R.id.home_banner_advert)
        private HomeAdvertView2 advertView;
        @BoundView(R.id.ll)
        private LinearLayout ll;

        /**
         * 构造
         *
         * @param adapter 适配器引用
         * @param context 上下文
         * @param itemView 视图
         */
        public BannerView2(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, BannerItem2 item) {
            // The container is hidden when the list is null or empty, e.g. size 0 gives GONE; the
            // carousel is still handed the same list either way.
            if (item.list != null && item.list.size() > 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
            advertView.setItemList(item.list);
            advertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerItem2.Banner>() {
                @Override
                public void onCarouselItemClick(BannerItem2.Banner banner) throws Exception {
                    // Same routing as BannerView's switch, key for key, so a new skip_type added
                    // to one switch is not handled by the other.
                    switch (banner.skip_type) {
                        case "video":  //点播
                            context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("id", banner.id + "").putExtra("ifCity", "2").putExtra("keywords", "").putExtra("live_type", "0"));
                            break;
                        case "live":  //直播
                            context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("id2", banner.user_id).putExtra("id", banner.id)
                                    .putExtra("live_id", banner.live_id).putExtra("img", "").putExtra("type", "2").
                                            putExtra("userId", banner.room_id).putExtra("shopId", "").putExtra("ifCity", "2").putExtra("keywords", "").putExtra("live_type", "0"));
                            break;
                        case "class":   //商品分类
                            GoodListActivity.StartActivity(context, banner.linkUrl);
                            break;
                        case "allclass":    //特价菜分类
                            context.startActivity(new Intent(context, PromotionActivity.class));
                            break;
                        case "hotdetail":   //特价菜详情
                            PromotionAdapter.PromotionItem item = new PromotionAdapter.PromotionItem();
                            item.goods_id = banner.goods_id;
                            item.id = banner.linkUrl;
                            context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", item));
                            break;
                        case "goods":   // 商品id
                            NormalGoodDetailsActivity.StartActivity(context, "", banner.linkUrl, banner.picUrl);
                            break;
                        case "shop":    //店铺id
                            ShopDetailsActivity.StartActivity(context, banner.linkUrl);
                            break;
                        case "url":    //网页
                            context.startActivity(new Intent(context, WebActivity.class)
                                    .putExtra("url", banner.linkUrl).putExtra("title", "详情介绍"));
                            break;


                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_banner2;
        }
    }


    /**
     * Holds the promotion entries whose titles scroll vertically in SalesView; only title is read
     * when binding.
     */
    public static class SalesItem extends Item {
        public List<Sales> list = new ArrayList<>();

        public static class Sales {
            public String id;
            public String title;
        }
    }


    public static class SalesView extends ViewHolder<SalesItem> {
        @BoundView(R.id.home_hot_more)
        private View more;
        /**
         * Static, so every SalesView shares this one slot; the attach listener keeps it pointing
         * at the scroller of the holder attached most recently.
         */
        @BoundView(R.id.home_hot_vertical_text)
        public static VerticalTextview verticalText;
        /**
         * Per-instance handle used for all of this holder's own calls, so it keeps working after
         * another holder overwrites the static field.
         */
        private VerticalTextview ownText;
        @BoundView(R.id.home_banner_advert)
        private HomeAdvertView advertView;

        /**
         * 构造
         *
         * @param adapter  适配器引用
         * @param context  上下文
         * @param itemView 视图
         */
        public SalesView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // Takes the static field as it stands once super returns; that value becomes this
            // holder's own scroller.
            ownText = verticalText;
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // On attach this holder claims the shared slot again, which lets the
                    // adapter-level stopAutoScroll reach the view now on screen.
                    verticalText = ownText;
                    ownText.startAutoScroll();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ownText.stopAutoScroll();
                    // The slot is cleared only if it still holds this scroller, so detaching an
                    // older holder after a newer one attached leaves the newer one in place.
                    if (verticalText == ownText) {
                        verticalText = null;
                    }
                }
            });
        }

        /**
         * Does nothing if no SalesView is currently held.
         */
        public static void stopAutoScroll() {
            if (verticalText != null) {
                verticalText.stopAutoScroll();
            }
        }

        @Override
        public void load(int position, final SalesItem item) {
            // Titles are copied in list order; an empty list yields an empty text list.
            ArrayList<String> mTextList = new ArrayList<>();
            for (int i = 0; i < item.list.size(); i++) {
                mTextList.add(item.list.get(i).title);
            }
            // Stopping and removing the children first stops a repeated load from adding a second
            // set of child views; any exception from this reset is ignored.
            try {
                ownText.stopAutoScroll();
                ownText.removeAllViews();
            } catch (Exception e) {

            }
            ownText.setTextList(mTextList);
            // Text size 26 is converted through the screen scale helper, and the color comes from
            // the s21 resource.
            ownText.setText(ScaleScreenHelperFactory.getInstance().getWidthHeight(26),
                    0, context.getResources().getColor(R.color.s21));
            // Each title stays 3000 ms and the switch animation runs 300 ms.
            ownText.setTextStillTime(3000);
            ownText.setAnimTime(300);
            ownText.startAutoScroll();
            // Runs after the scroller has been configured and started, so it scales whatever child
            // views exist at this point to size 26.
            for (int i = 0; i < ownText.getChildCount(); i++) {
                ScaleScreenHelperFactory.getInstance().loadViewSize(ownText.getChildAt(i), 26);
            }
            // A tap anywhere on the row that is not consumed by the scroller opens the full
            // PromotionActivity list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PromotionActivity.class));
                }
            });


            ownText.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Every tap sends a new PromotionProListGet request. On success, the tapped
                    // title's index is used against info.list from that response, not against
                    // item.list.
                    new PromotionProListGet(new AsyCallBack<PromotionProListGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, PromotionProListGet.Info info) throws Exception {

                            context.startActivity(new Intent(context, PromotionDetailsActivity.class).putExtra("PromotionItem", info.list.get(position)));
                        }
                    }).execute(context);


                }
            });
        }


        @Override
        public int resourceId() {
            return R.layout.item_home_hot;
        }

        /**
         * Returns false from reuse, the base-adapter hook that SalesView, RushsView and LineView
         * override this way.
         */
        @Override
        public boolean reuse() {
            return false;
        }


    }

    /**
     * time is the countdown length given to CountDownService; title fills the session label; list
     * feeds the horizontal RushAdapter.
     */
    public static class RushsItem extends Item {
        public int time;

        public String title;
        public List<Item> list = new ArrayList<>();
    }


    public static class RushsView extends ViewHolder<RushsItem> {
        @BoundView(R.id.home_hot_changci)
        private TextView changci;
        @BoundView(R.id.home_rush_cutdown)
        private CountDownThreeView count;
        @BoundView(R.id.home_rush_recycler_view)
        private RecyclerView recyclerView;

        /**
         * 构造
         *
         * @param adapter  适配器引用
         * @param context  上下文
         * @param itemView 视图
         */
        public RushsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final RushsItem rushsItem) {
            changci.setText(rushsItem.title);
            // Each load starts the service callback and calls countDown again under the fixed tag
            // "-1". The countdown view gets the same tag so it shows that timer.
            CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                @Override
                public void onService(final CountDownService service) {
                    service.countDown("-1", rushsItem.time);

                    count.setTimerTag("-1");
                    service.addDownTimerStateCallBack("-1", new CountDownService.OnTimerStateCallBack() {
                        @Override
                        public void onTimerState(boolean isON) throws Exception {
                            // 倒计时结束时通知抢购页和首页刷新
                            if (!isON) {
                                // Each notification sits in its own try block, so a missing or
                                // mismatched callback for one screen does not stop the other from
                                // being notified.
                                try {
                                    ((SalesActivityDong.onSalesCallback) BaseApplication.INSTANCE.getAppCallBack(SalesActivityDong.class)).onTimeOn();
                                } catch (Exception e) {

                                }
                                try {
                                    ((HomeFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(HomeFragment.class)).onDataChange();
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }
            });
            // Tapping the countdown opens SalesActivityDong.
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SalesActivityDong.class));
                }
            });
            // The goods strip is rebuilt with a new horizontal manager and RushAdapter on each
            // load.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RushAdapter adapter = new RushAdapter(context);
            adapter.setList(rushsItem.list);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_rushs;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * Carries no data; LineView only inflates item_home_line and its load binds nothing.
     */
    public static class LineItem extends Item {
    }

    public static class LineView extends ViewHolder<LineItem> {
        /**
         * 构造
         *
         * @param adapter  适配器引用
         * @param context  上下文
         * @param itemView 视图
         */
        public LineView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, LineItem lineItem) {

        }

        @Override
        public int resourceId() {
            return R.layout.item_home_line;
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * titletype title
     */
    public static class TitleTypeItem extends Item {
        public String title;
        public int i;
        public String shopID;

        public TitleTypeItem(int i, String title, String shopID) {
            this.i = i;
            this.title = title;
            this.shopID = shopID;
        }
    }

    /**
     * title
     */
    public static class YShopTitleView extends ViewHolder<TitleTypeItem> {
        @BoundView(R.id.home_hot_title_title)
        private TextView tvTitle;
        @BoundView(R.id.home_hot_title_img)
        private ImageView ivIcon;
        @BoundView(R.id.iv_more)
        private ImageView iv_more;
        @BoundView(R.id.iv_more2)
        private ImageView iv_more2;
        @BoundView(R.id.item_y_title_more)
        private TextView item_y_title_more;
        @BoundView(R.id.ivFxhd)
        private ImageView ivFxhd;


        /**
         * 构造
         *
         * @param adapter  适配器引用
         * @param context  上下文
         * @param itemView 视图
         */
        public YShopTitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final TitleTypeItem item1) {
            // Even i gives the yxjsc icon with color #4ab0ff, e.g. i = 4; odd i, e.g. 3, gives
            // yxjpfsc with #fccd4a. Both branches show the text, the icon and iv_more, and hide
            // the other three views.
            if (item1.i % 2 == 0) {
                ivIcon.setImageResource(R.mipmap.yxjsc);
                tvTitle.setText(item1.title);
                tvTitle.setTextColor(Color.parseColor("#4ab0ff"));

                tvTitle.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.VISIBLE);
                ivFxhd.setVisibility(View.GONE);
                iv_more2.setVisibility(View.GONE);
                item_y_title_more.setVisibility(View.GONE);
                iv_more.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setImageResource(R.mipmap.yxjpfsc);
                tvTitle.setText(item1.title);
                tvTitle.setTextColor(Color.parseColor("#fccd4a"));

                tvTitle.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.VISIBLE);
                ivFxhd.setVisibility(View.GONE);
                iv_more2.setVisibility(View.GONE);
                item_y_title_more.setVisibility(View.GONE);
                iv_more.setVisibility(View.VISIBLE);
            }

            // These title checks run after the parity branch and overwrite its visibility, hiding
            // text and icon and showing the ivFxhd image with iv_more2 and the more label. Moving
            // them before the branch would let it undo them.
            if (item1.title.equals("发现好店")) {
                tvTitle.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                ivFxhd.setVisibility(View.VISIBLE);
                iv_more2.setVisibility(View.VISIBLE);
                item_y_title_more.setVisibility(View.VISIBLE);
                ivFxhd.setBackgroundResource(R.mipmap.fxhd);
                iv_more.setVisibility(View.GONE);
            }
            if (item1.title.equals("猜你喜欢")) {
                tvTitle.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                ivFxhd.setVisibility(View.VISIBLE);
                iv_more2.setVisibility(View.VISIBLE);
                item_y_title_more.setVisibility(View.VISIBLE);
                ivFxhd.setBackgroundResource(R.mipmap.cnxh);
                iv_more.setVisibility(View.GONE);
            }
            // equals is exact, so the title with a trailing space is a separate key. It shows the
            // same image as the plain one, but its click below does something different.
            if (item1.title.equals("猜你喜欢 ")) {
                tvTitle.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                ivFxhd.setVisibility(View.VISIBLE);
                iv_more2.setVisibility(View.VISIBLE);
                item_y_title_more.setVisibility(View.VISIBLE);
                ivFxhd.setBackgroundResource(R.mipmap.cnxh);
                iv_more.setVisibility(View.GONE);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch uses the exact title string as well. Every title outside the
                    // three cases, including any null shopID, opens ShopDetailsActivity with
                    // shopID as "shop_id".
                    switch (item1.title) {
                        case "发现好店":
                            context.startActivity(new Intent(context, FindShopActivity.class));
                            break;
                        case "猜你喜欢":
                            context.startActivity(new Intent(context, FindShopActivity.class));
                            break;
                        case "猜你喜欢 ":
                            // Posts a "video" DefaultEvent to the default EventBus instead of
                            // starting an activity; whatever subscribes to that event decides the
                            // effect.
                            EventBus.getDefault().post(DefaultEvent.getInstance("video"));
                            break;
                        default:
                            IntentUtils.startAtyWithSingleParam(context,
                                    ShopDetailsActivity.class, "shop_id", item1.shopID);

                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_y_title;
        }
    }

    /**
     * Wraps one ShopListZyBean; only its goods list is read by YShopView.
     */
    public static class YShopItem extends Item {
        public IndexIndexGet.ShopListZyBean datas;
    }

    public static class YShopView extends ViewHolder<YShopItem> {
        @BoundView(R.id.home_rush_recycler_view)
        private RecyclerView recyclerView;

        /**
         * 构造
         *
         * @param adapter  适配器引用
         * @param context  上下文
         * @param itemView 视图
         */
        public YShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, YShopItem item) {
            // The row is laid out horizontally but reports it cannot scroll horizontally, so the
            // user cannot swipe it and items past the width stay off screen.
            LinearLayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The third argument "1" separates this row from YpfShopView, which passes "2" to the
            // same RushAdapter1.
            RushAdapter1 adapter = new RushAdapter1(item.datas.goods, context, "1");
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public int resourceId() {
            return R.layout.view_recyclerview;
        }
    }

    public static class YpfShopItem extends Item {
        public IndexIndexGet.ShopListZyBean datas;
    }

    public static class YpfShopView extends ViewHolder<YpfShopItem> {
        @BoundView(R.id.home_rush_recycler_view)
        private RecyclerView recyclerView;

        /**
         * 构造
         *
         * @param adapter  适配器引用
         * @param context  上下文
         * @param itemView 视图
         */
        public YpfShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        /**
         * Keeps the item from the latest load call.
         */
        public YpfShopItem mi1;

        @Override
        public void load(int position, final YpfShopItem shopItem) {
            this.mi1 = shopItem;
            // Unlike YShopView, a tap on the whole row opens the shop, using datas.memberId as the
            // "shop_id" extra.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startAtyWithSingleParam(context,
                            ShopDetailsActivity.class, "shop_id", shopItem.datas.memberId);
                }
            });

            // Same non-scrollable horizontal layout as YShopView.
            LinearLayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            RushAdapter1 adapter = new RushAdapter1(shopItem.datas.goods, context, "2");
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

        }

        @Override
        public int resourceId() {
            return R.layout.view_recyclerview;
        }
    }

    /**
     * Stops the scroller of the SalesView attached last, since the scroller field is static.
     */
    public void stopAutoScroll() {
        // Delegates to the static method, so the effect depends on which SalesView last claimed
        // the shared slot on attach; it does nothing if none holds it.
        SalesView.stopAutoScroll();
    }
}
