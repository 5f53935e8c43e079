/*
 * Shows one product's detail page: a scrolling list of header items, tabs for introduction,
 * parameters and recommendations, and buttons to buy, add to the cart, favorite, call support or
 * open the store. The product request `shopGoodsViewGet` is set up in onAsyLayoutInit from the
 * launch intent and reused for reloads and paging. Its success callback stores the response in
 * `currentInfo`, which the recommend tab, paging, the favorite toggle and the attribute dialog all
 * read later. Other screens are notified through app callbacks looked up at call time, and each
 * lookup is wrapped so that an absent or failing callback is ignored.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.conn.MemberCollectCollectCreatePost;
import com.lc.exstreet.user.conn.MemberCollectShopsGet;
import com.lc.exstreet.user.conn.ShopGoodsViewGet;
import com.lc.exstreet.user.dialog.AffirmDialog;
import com.lc.exstreet.user.dialog.DetailsMoreDialog;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;
import com.lc.exstreet.user.fragment.CollectGoodFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.lc.exstreet.user.view.GoodDetailsTitleView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 商品详情
 */

public class GoodDetailsActivity extends BaseActivity {

    /**
     * Set only when the screen was started with a "RushItem" extra; it is passed into the
     * attribute dialog and otherwise stays null.
     */
    private RushItem rushItem;

    /**
     * Owner id of the product's store, copied from the loaded title item; showDialog compares it
     * with the logged-in uid to block buying from one's own store.
     */
    private String member_id = "0";
    /**
     * Only this bound view is declared with isClick, and onClick below handles its id. Its first
     * child must be an ImageView, because the favorite icon is swapped through getChildAt(0).
     */
    @BoundView(isClick = true, value = R.id.good_details_collect)
    private ViewGroup collection;
    @BoundView(R.id.good_details_add_car)
    private View addCar;
    @BoundView(R.id.good_details_buy)
    private View buy;
    @BoundView(R.id.good_details_recycler_view)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.good_details_title)
    private GoodDetailsTitleView goodDetailsTitleView;
    /**
     * Made visible instead of the cart and buy buttons when a RushItem was passed in.
     */
    @BoundView(R.id.good_details_rush)
    private View rush;

    private LinearLayoutManager layoutManager;
    private GoodDetailsAdapter goodDetailsAdapter;

    private GoodAttributeDialog goodAttributeDialog;
    /**
     * Shared product request: the id, price and page are set before execute. Every response also
     * updates the member id and the favorite icon.
     */
    private ShopGoodsViewGet shopGoodsViewGet = new ShopGoodsViewGet(new AsyCallBack<ShopGoodsViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, ShopGoodsViewGet.Info info) throws Exception {
            currentInfo = info;

            // A response with open equal to 2 greys the cart and buy buttons. Only their colours
            // change here; their visibility and click handling do not.
            if (currentInfo.open == 2) {
                addCar.setBackgroundColor(Color.parseColor("#AAAAAA"));
                buy.setBackgroundColor(Color.parseColor("#BBBBBB"));
            }

            // Takes the TitleItem from index 1 of the returned list, so the response list must
            // hold a TitleItem at that position or the cast fails.
            GoodDetailsAdapter.TitleItem item1 = (GoodDetailsAdapter.TitleItem) info.list.get(1);
            member_id = item1.member_id;
            ImageView imageView = (ImageView) collection.getChildAt(0);
            imageView.setImageResource(info.collection_status.equals("1") ? R.mipmap.good_details_nocollect : R.mipmap.good_details_collect);
            // A what of 0 means a full load, which replaces the whole list and adds a web
            // introduction item at the end. Any other what value appends only `newGoods`, the next
            // page of recommendations.
            if (what == 0) {
                // Paging is turned off on a full load, so a reload always starts without load-more
                // until something turns it back on.
                xRecyclerView.setLoadingMoreEnabled(false);
                GoodDetailsAdapter.IntroduceItem item = new GoodDetailsAdapter.IntroduceItem();
                item.url = "http://app.example/index.php/interfaces/config/goods_view?id=" + shopGoodsViewGet.id;
                info.list.add(item);
                goodDetailsAdapter.setList(info.list);
            } else goodDetailsAdapter.addList(info.newGoods);
        }

        @Override
        public void onEnd(String rawData, int what) throws Exception {
            // Both completions are signalled after every request, so whichever indicator the
            // request came from, pull-to-refresh or load-more, stops.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    /**
     * Thumbnail shown in the attribute dialog, taken from the RushItem or the "thumb_img" extra.
     */
    private String imageUrl;

    /**
     * Null until the first successful load; the recommend tab, onLoadMore and showDialog depend on
     * it.
     */
    private ShopGoodsViewGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is set asynchronously, so the view setup is in onAsyLayoutInit rather than
        // here.
        setContentViewAsy(R.layout.activity_good_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {

        //设置回调
        setAppCallBack(new GoodCollCallBack());
        //适配器加载
        xRecyclerView.setAdapter(goodDetailsAdapter = new GoodDetailsAdapter(this) {

            // Each tab handler turns off paging and hands keepItem the same six header item
            // classes plus a tab-specific list, so the header stays in place while the content
            // below it changes.
            @Override
            protected void onIntroduce() {
                //商品介绍
                xRecyclerView.setLoadingMoreEnabled(false);
                goodDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {

                        return new Class[]{
                                AdvertItem.class, TitleItem.class, EvaluateItem.class,
                                ShopItem.class, ComboItem.class, InfoTabItem.class
                        };
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {

                        List<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
                        IntroduceItem item = new IntroduceItem();
                        // The introduction page is addressed only by the product id held in the
                        // request.
                        item.url = "http://app.example/index.php/interfaces/config/goods_view?id=" + shopGoodsViewGet.id;
                        list.add(item);
                        return list;
                    }
                });
            }

            @Override
            protected void onParameter() {

                //商品参数
                xRecyclerView.setLoadingMoreEnabled(false);
                goodDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {

                        return new Class[]{
                                AdvertItem.class, TitleItem.class, EvaluateItem.class,
                                ShopItem.class, ComboItem.class, InfoTabItem.class
                        };
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {

                        List<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
                        ParameterItem item = new ParameterItem();
                        // The parameters tab uses a separate page built from the same product id.
                        item.url = "http://app.example/index.php/interfaces/config/goods_spec?id=" + shopGoodsViewGet.id;
                        list.add(item);
                        return list;
                    }
                });
            }

            @Override
            protected void onRecommend() {

                //商品推荐
                xRecyclerView.setLoadingMoreEnabled(false);
                goodDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {

                        return new Class[]{
                                AdvertItem.class, TitleItem.class, EvaluateItem.class,
                                ShopItem.class, ComboItem.class, InfoTabItem.class
                        };
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {

                        // Shows the recommended goods from the last full response. This runs only
                        // after a successful load, because `currentInfo` is null before that.
                        return currentInfo.goods;
                    }
                });
            }

            @Override
            protected void onAttribute() {

                //商品属性
                showDialog();
            }
        });
        //适配器设置布局类型
        xRecyclerView.setLayoutManager(layoutManager = (LinearLayoutManager) goodDetailsAdapter.verticalLayoutManager(context));
        //监听器加载
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh goes back to page 1 and runs the default load, which takes the
                // full-list branch of onSuccess.
                shopGoodsViewGet.page = 1;
                shopGoodsViewGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {

                // Another page exists only while the items served so far are fewer than the total.
                // For example, with total 25, current_page 2 and per_page 10, 25 > 20, so page 3
                // is requested. With total 20 the request is skipped and the spinners are stopped
                // at once.
                if (null != currentInfo && currentInfo.total > (currentInfo.current_page * currentInfo.per_page)) {
                    shopGoodsViewGet.page = currentInfo.current_page + 1;
                    // The extra argument 1 is the non-zero value that onSuccess checks, so the
                    // result is appended rather than replacing the list.
                    shopGoodsViewGet.execute(context, false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        //顶部状态栏按钮加载
        goodDetailsTitleView.setLayoutManager(layoutManager);
        goodDetailsTitleView.setOnTitleCallBack(new GoodDetailsTitleView.OnTitleCallBack() {
            @Override
            public void onBakc() {
                //finish
                finish();
            }

            @Override
            public void onCar() {

            }

            @Override
            public void onOther() {
                new DetailsMoreDialog(context) {
                    @Override
                    public void goHome() {

                        try {
                            // The cast callback is used directly. If the lookup fails or returns
                            // null, the call throws, the catch ignores it, and the code below
                            // still runs.
                            NavigationActivity.NavigationCallBack callBack = (NavigationActivity.NavigationCallBack) GoodDetailsActivity.this.getAppCallBack(NavigationActivity.class);
                            callBack.onHome();
                        } catch (Exception e) {
                        }

                        // Afterwards only NavigationActivity is kept on the activity stack.
                        BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                    }

                    @Override
                    public void share() {

                        if ((rushItem = (RushItem) getIntent().getSerializableExtra("RushItem")) != null) {
                            String id = rushItem.goods_id;
                        } else {
                            String id = getIntent().getStringExtra("id");
                        }
                    }
                }.show();
            }
        });

        //滚动时更新标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            xRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    goodDetailsTitleView.onScroll();
                }
            });
        } else {
            xRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    goodDetailsTitleView.onScroll();
                }
            });
        }

        Intent intent = getIntent();
        // Two launch forms exist. A RushItem extra supplies the id, price and thumbnail itself and
        // shows the rush button. Otherwise the separate "id", "price" and "thumb_img" extras are
        // read and the cart and buy buttons are shown.
        if ((rushItem = (RushItem) intent.getSerializableExtra("RushItem")) != null) {
            imageUrl = rushItem.thumb_img;
            shopGoodsViewGet.id = rushItem.goods_id;
            shopGoodsViewGet.setPrice(rushItem.price);
            rush.setVisibility(View.VISIBLE);
        } else {
            imageUrl = intent.getStringExtra("thumb_img");
            shopGoodsViewGet.id = intent.getStringExtra("id");
            shopGoodsViewGet.setPrice(intent.getStringExtra("price"));
            addCar.setVisibility(View.VISIBLE);
            buy.setVisibility(View.VISIBLE);
        }

        //加载数据（从详情传送过来的参数）

        shopGoodsViewGet.execute(context);
        try {
            // Asks the "My" fragment, if one is registered, to reload its collected goods; any
            // failure is ignored.
            MyFragment.CallBakc callBakc = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
            callBakc.onMyCollectionGoods();
        } catch (Exception e) {
        }
    }

    /**
     * Called through the app callback registry; it switches the request to the given user and
     * reloads the page with the default load.
     */
    public class GoodCollCallBack implements AppCallBack {

        public void onRefresh(String user_id) {

            shopGoodsViewGet.user_id = user_id;
            shopGoodsViewGet.execute(context, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Passes permission results to PermissionGen, which calls the matching @PermissionSuccess
        // method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Request code 89 ties this method to the request made by the support dialog, so it runs only
     * after CALL_PHONE is granted.
     */
    @PermissionSuccess(requestCode = 89)
    public void callPhone() {

        // Gets the ShopItem from the adapter and dials its phone number.
        goodDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<GoodDetailsAdapter.ShopItem>(0) {
            @Override
            public void onItem(GoodDetailsAdapter.ShopItem item) {

                UtilApp.call(item.phone);
            }
        });
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.good_details_add_car:
                showDialog();
                break;
            case R.id.good_details_buy:
                showDialog();
                break;
            case R.id.good_details_collect:
                //收藏
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(final String mid) {
                        //用户登录成功，刷新店铺详情
                        shopGoodsViewGet.user_id = mid;
                        try {
                            ShopDetailsActivity.ShopDetailsCallBack callBack = (ShopDetailsActivity.ShopDetailsCallBack) BaseApplication
                                    .INSTANCE.getAppCallBack(ShopDetailsActivity.class);
                            callBack.onRefresh(mid);
                        } catch (Exception e) {
                        }
                        goodDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<GoodDetailsAdapter.TitleItem>(0) {
                            @Override
                            public void onItem(GoodDetailsAdapter.TitleItem item) {
                                goodDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<GoodDetailsAdapter.TitleItem>(0) {
                                    @Override
                                    public void onItem(GoodDetailsAdapter.TitleItem item1) {
                                        // Taps within one second of the last accepted tap are
                                        // dropped before any request is sent.
                                        if (isFastClick()) return;
                                        // A status of "1" sends the remove request and a success
                                        // sets it to "2". Any other status sends the create
                                        // request and a success sets it to "1". The icon is
                                        // updated locally, with no reload.
                                        if (currentInfo.collection_status.equals("1")) {
                                            //取消收藏
                                            MemberCollectShopsGet memberCollectShopsGet = new MemberCollectShopsGet(item1.id,
                                                    new AsyCallBack<MemberCollectShopsGet.Info>() {
                                                        @Override
                                                        public void onSuccess(String toast, int what, MemberCollectShopsGet.Info info) throws Exception {
                                                            // Only code 200 counts as success; any other code
                                                            // shows the server's toast and leaves the state and
                                                            // icon unchanged.
                                                            if (info.code == 200) {
                                                                UtilToast.show("取消收藏");
                                                                currentInfo.collection_status = "2";
                                                                ImageView imageView = (ImageView) collection.getChildAt(0);
                                                                imageView.setImageResource(R.mipmap.good_details_collect);
                                                                refresh();
                                                            } else {
                                                                UtilToast.show(toast);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFail(String toast, int what) throws Exception {
                                                            UtilToast.show(toast);
                                                        }
                                                    });
                                            memberCollectShopsGet.execute(context);
                                        } else {
                                            //收藏
                                            MemberCollectCollectCreatePost memberCollectCollectCreatePost = new MemberCollectCollectCreatePost(
                                                    item1.id, "1", new AsyCallBack<MemberCollectCollectCreatePost.Info>() {
                                                @Override
                                                public void onSuccess(String toast, int what, MemberCollectCollectCreatePost.Info info) throws Exception {
                                                    if (info.code == 200) {
                                                        UtilToast.show("收藏成功");
                                                        currentInfo.collection_status = "1";
                                                        ImageView imageView = (ImageView) collection.getChildAt(0);
                                                        imageView.setImageResource(R.mipmap.good_details_nocollect);
                                                        refresh();
                                                    } else UtilToast.show(toast);
                                                }

                                            });
                                            memberCollectCollectCreatePost.execute(context);
                                        }
                                    }

                                    // After a change, refreshes the "My" fragment and the
                                    // collected-goods list if they are registered. Each one is
                                    // tried separately, so if the first fails the second still
                                    // runs.
                                    private void refresh() {

                                        try {
                                            MyFragment.CallBakc callBakc = (MyFragment.CallBakc) getAppCallBack(MyFragment.class);
                                            callBakc.onMyCollectionGoods();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            CollectGoodFragment.CollectGoodCallBack callBack = (CollectGoodFragment.CollectGoodCallBack) getAppCallBack(CollectGoodFragment.class);
                                            callBack.refresh();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.good_details_go_top:
                //回到顶部
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.good_details_rush:
                showDialog();
                break;
            case R.id.good_details_service:
                //客服
                AffirmDialog affirmDialog = new AffirmDialog(context, "是否拨打客服电话") {
                    @Override
                    public void onAffirm() {

                        // The permission request uses code 89, which must match the
                        // @PermissionSuccess annotation on callPhone.
                        PermissionGen.with(GoodDetailsActivity.this)
                                .addRequestCode(89)
                                .permissions(Manifest.permission.CALL_PHONE)
                                .request();
                    }
                };
                affirmDialog.show();
                break;
            case R.id.good_details_shop:
                //进入店铺
                goodDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<GoodDetailsAdapter.TitleItem>(0) {
                    @Override
                    public void onItem(GoodDetailsAdapter.TitleItem item) {
                        ShopDetailsActivity.StartActivity(context, item.member_id);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Used by the cart, buy and rush buttons and the attribute item. It first blocks buying from
     * your own store. The dialog is created on first use, and only once a product has loaded.
     * After that the same dialog is shown again with the data it was first given.
     */
    private void showDialog() {
        if (member_id != null && member_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己店铺的商品");
        } else {
            if (null == goodAttributeDialog) {
                // Without loaded data the tap is ignored and no dialog is created, so a later tap
                // can still create it.
                if (null == currentInfo) return;
                goodAttributeDialog = new GoodAttributeDialog(GoodDetailsActivity.this);
                goodDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<GoodDetailsAdapter.TitleItem>(0) {
                    @Override
                    public void onItem(GoodDetailsAdapter.TitleItem item) {
                        goodAttributeDialog.addData(item, currentInfo.attrs, imageUrl, rushItem);
                    }
                });
            }
            goodAttributeDialog.show();
        }

    }

    /**
     * Normal launch: the caller passes the price, id and thumbnail as separate extras.
     */
    public static void StartActivity(Context context, String price, String id, String thumb_img) {

        context.startActivity(new Intent(context, GoodDetailsActivity.class)
                .putExtra("price", price)
                .putExtra("id", id)
                .putExtra("thumb_img", thumb_img));
    }

    /**
     * Rush launch: the whole RushItem is passed in one extra, which onAsyLayoutInit checks first.
     */
    public static void StartActivity(Context context, RushItem item) {
        context.startActivity(new Intent(context, GoodDetailsActivity.class).putExtra("RushItem", item));
    }

    private long lastClickTime;

    /**
     * Returns true when called less than 1000 ms after the last accepted call. A rejected call
     * does not reset the timer. For example, with calls at 0, 600 and 1100 ms, the first is
     * accepted, the second rejected, and the third accepted because 1100 − 0 ≥ 1000. The very
     * first call is always accepted, since `lastClickTime` starts at 0.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
