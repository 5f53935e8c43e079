/*
 * Shows one product across three tabs: product info, detail page and reviews. It also handles
 * buying, adding to the cart, collecting, sharing, calling the shop, scanning codes and an
 * optional live-stream overlay. onAsyLayoutInit builds the tabs, reads the launch extras into the
 * ShopGoodsViewGet2 request and fires it, plus VideoDetailPost when a type extra is present. The
 * goods request's success callback stores the reply in currentInfo, recolours and switches the
 * bottom buttons, and pushes data to the three fragments through app callbacks. Click handlers
 * read that shared state (currentInfo, currentInfo_open, state, rushItem, imageUrl, phoneNumber),
 * so most actions do nothing useful until the first reply arrives. The buy paths end in
 * showDialog, either directly or after ShopClosePost confirms the shop is open.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.adapter.ItemTitlePagerAdapter;
import com.lc.exstreet.user.conn.EWMSearchList;
import com.lc.exstreet.user.conn.EWMSearchPost;
import com.lc.exstreet.user.conn.MemberCollectCollectCreatePost;
import com.lc.exstreet.user.conn.MemberCollectShopsGet;
import com.lc.exstreet.user.conn.ShopClosePost;
import com.lc.exstreet.user.conn.ShopGoodsViewGet2;
import com.lc.exstreet.user.conn.VideoDetailPost;
import com.lc.exstreet.user.dialog.DetailsMoreDialog;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;
import com.lc.exstreet.user.dialog.ShareDialog;
import com.lc.exstreet.user.entity.VideoDetailList;
import com.lc.exstreet.user.fragment.CollectGoodFragment;
import com.lc.exstreet.user.fragment.GoodsCommentFragment;
import com.lc.exstreet.user.fragment.GoodsDetailFragment;
import com.lc.exstreet.user.fragment.GoodsInfoFragment;
import com.lc.exstreet.user.fragment.HomeFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.indicator.ColorTransitionPagerTitleView;
import com.lc.exstreet.user.indicator.CommonNavigator;
import com.lc.exstreet.user.indicator.CommonNavigatorAdapter;
import com.lc.exstreet.user.indicator.IPagerIndicator;
import com.lc.exstreet.user.indicator.IPagerTitleView;
import com.lc.exstreet.user.indicator.LinePagerIndicator;
import com.lc.exstreet.user.indicator.MagicIndicator;
import com.lc.exstreet.user.indicator.SimplePagerTitleView;
import com.lc.exstreet.user.indicator.ViewPagerHelper;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.lc.exstreet.user.service.CountDownService;
import com.lc.exstreet.user.view.MyButton;
import com.lc.exstreet.user.view.NoScrollViewPager;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.permission.PermissionsActivity;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.secret.SecretAESDESede;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Implements PlatformActionListener so the ShareDialog opened from the more-menu reports share
 * results back to onComplete, onError and onCancel below.
 */
public class NormalGoodDetailsActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Child 0 of this group is an ImageView whose icon is switched between good_details_nocollect
     * (collection_status "1") and good_details_collect (any other status).
     */
    @BoundView(isClick = true, value = R.id.normal_good_detail_collection)
    private ViewGroup collection;
    @BoundView(isClick = true, value = R.id.good_details_other)
    private LinearLayout other;
    /**
     * Rush-buy button, shown for a launched RushItem or when price_status is "2" or "3"; its click
     * opens the attribute dialog without the ShopClosePost check.
     */
    @BoundView(isClick = true, value = R.id.new_goodcar_buynow)
    private TextView rushbugnow;
    @BoundView(isClick = true, value = R.id.good_new_details_car)
    private LinearLayout addcar;
    /**
     * Add-to-cart and buy-now buttons are shown only in normal mode and hidden again when the
     * loaded goods turn out to be price_status "2" or "3"; both run the same shop-closed check.
     */
    @BoundView(isClick = true, value = R.id.new_goodcar_addcar)
    private TextView bottomAddCar;
    @BoundView(isClick = true, value = R.id.new_gooddetails_buynow)
    private TextView bugnow;

    @BoundView(R.id.normal_good_detail_content)   // 选项卡viewpager
    public NoScrollViewPager noScrollViewPager;
    @BoundView(R.id.normal_good_detail_tabs)      // 选项卡
    public MagicIndicator magicIndicator;
    @BoundView(isClick = true, value = R.id.normal_good_detail_back)//返回
    private LinearLayout back;
    /**
     * Its second child is hidden while the reviews tab (page index 2) is selected and shown on the
     * other tabs.
     */
    @BoundView(R.id.normal_good_detail_anim)//滚动view
    public LinearLayout animView;
    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsCommentFragment goodsCommentFragment;
    /**
     * Fragment order must match the three titles below: index 0 product, 1 details, 2 reviews;
     * onPageSelected relies on reviews being index 2.
     */
    private List<AppV4Fragment> fragmentList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();
    private GoodAttributeDialog goodAttributeDialog;
    /**
     * Null until the goods request succeeds; click handlers either test it or depend on a caller
     * that already has.
     */
    public ShopGoodsViewGet2.Info currentInfo;
    private String imageUrl;
    private String shop_id;
    /**
     * Copy of info.open from the goods reply; the value 2 blocks every buy and add-to-cart path
     * and greys the bottom buttons.
     */
    public int currentInfo_open=0;
    private String shoplogo;
    private String shop_name;
    private RushItem rushItem;
    @BoundView(isClick = true, value = R.id.normal_good_detail_kefu)
    private LinearLayout normal_good_detail_kefu;
    /**
     * Stays empty until a goods reply carries shopItem, so the customer-service click and
     * callPhone do nothing before then.
     */
    private String phoneNumber="";
    private String xxx="";

    private ShareDialog shareDialog;

    @BoundView(isClick = true, value = R.id.ll_scan)
    private LinearLayout llScan;

    /**
     * Only sets the layout; view binding work, the tabs and all requests happen in
     * onAsyLayoutInit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_normal_good_details);
    }

    private LinearLayoutManager layoutManager;
    private GoodDetailsAdapter goodDetailsAdapter;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // Registers GoodCollCallBack as this activity's app callback; its onRefresh reruns the
        // goods request with a given user id.
        setAppCallBack(new GoodCollCallBack());
        fragmentList.add(goodsInfoFragment = new GoodsInfoFragment());
        fragmentList.add(goodsDetailFragment = new GoodsDetailFragment());
        fragmentList.add(goodsCommentFragment = new GoodsCommentFragment());
        mDataList.add("商品");
        mDataList.add("详情");
        mDataList.add("评价");
        noScrollViewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{
                "商品",
                "详情",
                "评价"}));
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // never rebuilds them.
        noScrollViewPager.setOffscreenPageLimit(fragmentList.size());
        noScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the reviews tab; e.g. selecting it sets the child GONE, selecting
                // 0 or 1 sets it VISIBLE again.
                NormalGoodDetailsActivity.this.animView.getChildAt(1).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are both s21, so the title text never changes
                // colour; only the line indicator marks the current tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.s21));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.s21));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noScrollViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.s21));
                // Indicator thickness is 2 units passed through the screen-scale helper, so it
                // scales with the device like the rest of the layout.
                indicator.setLineHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator keeps indicator and pager in step both when the user swipes
        // and when a title click calls setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, noScrollViewPager);
        // False keeps swiping between the three pages enabled.
        noScrollViewPager.setNoScroll(false);
        Intent intent = getIntent();
        if (intent != null) {
            // Two launch modes: a serialized RushItem (third StartActivity overload) or plain
            // price/id/thumb_img extras (first two overloads). Rush mode copies id and both prices
            // into the request and shows the rush button. Normal mode shows add-to-cart and
            // buy-now and forces state "0".
            if ((this.rushItem = (RushItem) intent.getSerializableExtra("RushItem")) != null) {
                imageUrl = rushItem.thumb_img;
                shopGoodsViewGet.id = rushItem.id;
                shopGoodsViewGet.setPrice(rushItem.price);
                shopGoodsViewGet.setMember_price(rushItem.member_price);
                // A rush item whose own state is "0" marks this screen as state "1"; any other
                // rush state leaves the field at its initial "0".
                if (rushItem.state.equals("0")) {
                    state = "1";
                }
                rushbugnow.setVisibility(View.VISIBLE);
                // The shop-closed request is keyed on the same goods id as the details request, so
                // the check and the shown goods always match.
                shopClosePost.id =  rushItem.id;
            } else {
                imageUrl = intent.getStringExtra("thumb_img");
                shopGoodsViewGet.id = intent.getStringExtra("id");
                shopGoodsViewGet.setPrice(intent.getStringExtra("price"));
                state = "0";
                bottomAddCar.setVisibility(View.VISIBLE);
                bugnow.setVisibility(View.VISIBLE);
                shopClosePost.id =  intent.getStringExtra("id");
            }
            // The city stored in preferences is sent with every goods request from this screen.
            shopGoodsViewGet.city =   BaseApplication.BasePreferences.readCity();
        }
        // Only the six-argument StartActivity sets "type"; any non-null value switches the goods
        // request to type "3" and loads the live stream. For example, StartActivity(ctx, p, id,
        // img, "1", "42") sends videoListPost.id = "42" and live = "1". Without it the type is
        // "2".
        if (getIntent().getStringExtra("type")!=null){
            shopGoodsViewGet.type = "3";
            videoListPost.user_id = BaseApplication.BasePreferences.readUid();
            videoListPost.id = getIntent().getStringExtra("urlId");
            videoListPost.live = "1";
            videoListPost.password = "";
            videoListPost.execute();
        }else shopGoodsViewGet.type = "2";
        // Runs after id, price, type and city are all set above, because the request object
        // carries them as fields.
        shopGoodsViewGet.execute(context);
        // Asks MyFragment to reload its collected goods; any exception, such as no registered
        // callback, is swallowed so the screen still opens.
        try {
            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
        } catch (Exception ignored) {
        }

        /** 获取底层视图 */
        mView = (TXCloudVideoView) zhibo_view.findViewById(R.id.video_view);


        /** 创建player对象 */
        mLivePlayer = new TXLivePlayer(this);
        // The player draws into video_view inside the zhibo_view overlay; playback starts only
        // when videoListPost succeeds.
        mLivePlayer.setPlayerView(mView);

        mLivePlayer.setRenderMode(1);
        ((ImageView)zhibo_view.findViewById(R.id.video_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the overlay hides it, stops playback and releases the video view.
                // Nulling both fields makes onStop, onResume and onDestroy skip them afterwards.
                zhibo_view.setVisibility(View.GONE);
                if (mLivePlayer != null) {
                    mLivePlayer.stopPlay(true);
                }
                if (mView != null) {
                    mView.onDestroy();
                }

                mLivePlayer = null;
                mView = null;
            }
        });

        // An empty listener makes the overlay consume taps so they do not fall through to the
        // product views behind it.
        zhibo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess method whose
        // request code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Invoked by PermissionGen when request 89 is granted; dials only when a shop phone number has
     * already been loaded.
     */
    @PermissionSuccess(requestCode = 89)
    public void callPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            UtilApp.call(phoneNumber);
        }
    }

    /**
     * Live-stream overlay holding video_view, the close button, logo and counters; it stays hidden
     * until the video details arrive.
     */
    @BoundView(R.id.zhibo_view)
    MyButton zhibo_view;

    /**
     * Normal-mode launch: no RushItem and no type extra, so the goods request uses type "2" and no
     * stream is loaded.
     */
    public static void StartActivity(Context context, String price, String id, String thumb_img) {
        context.startActivity(new Intent(context, NormalGoodDetailsActivity.class)
                .putExtra("price", price)
                .putExtra("id", id)
                .putExtra("thumb_img", thumb_img));
    }

    /**
     * Live-mode launch: the extra type makes onAsyLayoutInit request type "3" goods and fetch the
     * stream identified by urlId.
     */
    public static void StartActivity(Context context, String price, String id, String thumb_img,String type,String urlId) {
        context.startActivity(new Intent(context, NormalGoodDetailsActivity.class)
                .putExtra("price", price)
                .putExtra("id", id)
                .putExtra("thumb_img", thumb_img)
                .putExtra("type",type)
                .putExtra("urlId",urlId));
    }
    /**
     * Rush-mode launch; RushItem travels as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public static void StartActivity(Context context, RushItem rushItem) {
        context.startActivity(new Intent(context, NormalGoodDetailsActivity.class)
                .putExtra("RushItem", rushItem));
    }

    /**
     * Pauses the stream while hidden and resumes it in onResume; both check for null because
     * closing the overlay drops the player.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }


    private TXCloudVideoView mView;
    private TXLivePlayer mLivePlayer;

    /**
     * Stops playback with stopPlay(true) and destroys the video view so the stream does not
     * outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (mView != null) {
            mView.onDestroy();
        }

        mLivePlayer = null;
        mView = null;
    }
    //直播视频文件
    private VideoDetailPost videoListPost = new VideoDetailPost(new AsyCallBack<VideoDetailList>() {
        @Override
        public void onSuccess(String toast, int type, VideoDetailList as) throws Exception {
            zhibo_view.setVisibility(View.VISIBLE);
            ImageView v =  (ImageView)zhibo_view.findViewById(R.id.iv_logo);
            GlideLoader.getInstance().get(this, as.getData().getLogo(), v );
            ((TextView) zhibo_view.findViewById(R.id.tv_num_look)).setText(as.getData().getRoom_numbers() + "人观看");
            ((TextView) zhibo_view.findViewById(R.id.tv_logo)).setText(as.getData().getCompany_name());
            ((TextView) zhibo_view.findViewById(R.id.tv_num)).setText(as.getData().getCollect_number() + "");
            // room_pull_id is played as an RTMP live stream through the player created in
            // onAsyLayoutInit.
            mLivePlayer.startPlay(as.getData().getRoom_pull_id(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * App callback other screens can look up for this activity; onRefresh stores the new user id
     * and reruns the goods request so collection status reflects that user.
     */
    public class GoodCollCallBack implements AppCallBack {

        public void onRefresh(String user_id) {
            shopGoodsViewGet.user_id = user_id;
            shopGoodsViewGet.execute(context, false);
        }

    }

    /**
     * Single click dispatcher for every view bound with isClick = true; it branches on the view
     * id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_details_other:
                // More-menu dialog with two actions: go back to the home tab, or open the share
                // dialog for this product.
                DetailsMoreDialog detailsMoreDialog = new DetailsMoreDialog(context) {
                    @Override
                    public void goHome() {
                        try {
                            ((NavigationActivity.NavigationCallBack) NormalGoodDetailsActivity.this.getAppCallBack(NavigationActivity.class)).onHome();
                        } catch (Exception ignored) {
                        }
                        // After asking NavigationActivity to switch to home, the app keeps only
                        // NavigationActivity, so this screen goes away.
                        BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                    }

                    @Override
                    public void share() {
                        String goodid = "";
                        String title = "";
                        String price = "";
                        // Rereads RushItem from the launch intent rather than the field. A
                        // RushItem built in onSuccess for price_status "2" is therefore not used
                        // here, and those goods share through the else branch.
                        NormalGoodDetailsActivity.this.rushItem = (RushItem) NormalGoodDetailsActivity.this.getIntent().getSerializableExtra("RushItem");
                        if (NormalGoodDetailsActivity.this.rushItem != null) {
                            goodid = NormalGoodDetailsActivity.this.rushItem.goods_id;
                            title = NormalGoodDetailsActivity.this.rushItem.title;
                            price  = NormalGoodDetailsActivity.this.rushItem.price;
                        } else {
                            // Normal goods share with the intent id, and with title and price from
                            // the loaded info; before the first reply both stay empty strings.
                            goodid = NormalGoodDetailsActivity.this.getIntent().getStringExtra("id");
                            if (null != currentInfo) {
                                title = currentInfo.titleItem.title;
                                price  = currentInfo.titleItem.price;
                            }
                        }
                        // The share link ends with the goods id, and the last argument is true.
                        // The listener is attached after show so results land in onComplete,
                        // onError or onCancel.
                        shareDialog = new ShareDialog(NormalGoodDetailsActivity.this.context,
                                "http://shop.example/index.php/interfaces/config/goods_view?id="+goodid,
                                imageUrl,
                                title,
                                price,
                                goodid,
                                true);
                        shareDialog.show();
                        shareDialog.setPlatformActionListener(NormalGoodDetailsActivity.this);
                    }
                };
                detailsMoreDialog.show();
                break;
            case R.id.ll_scan:
                // The scanner starts only after camera permission is granted. Request code 106 is
                // what onActivityResult checks to read the scan.
                PermissionsActivity.StartActivity(new String[]{
                        Manifest.permission.CAMERA}, new PermissionsActivity.PermissionsCallBack() {
                    @Override
                    public void onSuccess() {
                        startActivityForResult(new Intent(NormalGoodDetailsActivity.this, CaptureActivity.class), 106);
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(NormalGoodDetailsActivity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                        super.onFail();
                    }
                });
                break;
            case R.id.good_new_details_car:
                try {
                    // Saves the goods id and asks NavigationActivity to open the cart. Errors are
                    // ignored, and only NavigationActivity is kept either way.
                    BaseApplication.BasePreferences.saveGoodsId(shopGoodsViewGet.id);
                    ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onCar(shopGoodsViewGet.id);
                } catch (Exception ignored) {
                }
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                break;
            case R.id.new_gooddetails_buynow:
                // Buy-now first uses the cached close flag: 1 shows the shop hours. Otherwise,
                // unless open is 2, it asks the server via ShopClosePost, whose success opens the
                // attribute dialog. With no info loaded the request still runs, but its callback
                // returns early.
                if (currentInfo != null && currentInfo.close == 1) {   //判断打烊不打烊
                    UtilToast.show("该店铺已打烊!,营业时间" + currentInfo.shopItem.stime + "-" + currentInfo.shopItem.etime);
                } else {
                    if (currentInfo_open != 2) {
                        shopClosePost.execute(context);
                    } else {
                        Log.e("----xxx000", "????/click else");
                    }
                }
                break;
            case R.id.normal_good_detail_back:
                finish();
                break;
            // Opens the shop owning these goods via titleItem.member_id; nothing happens before
            // goods info has loaded.
            case R.id.normal_good_detail_shop:   // 进入店铺详情
                if (currentInfo == null) break;
                ShopDetailsActivity.StartActivity(context, currentInfo.titleItem.member_id);
                break;
            case R.id.normal_good_detail_collection: //收藏/取消收藏
                // Runs only after login; the callback receives the logged-in user id, stores it on
                // the goods request and tells ShopDetailsActivity to refresh.
                LoginRegisterActivity.CheckLoginStartActivity(NormalGoodDetailsActivity.this, new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String user_id) {
                        shopGoodsViewGet.user_id = user_id;
                        try {
                            ((ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class)).onRefresh(user_id);
                        } catch (Exception ignored) {
                        }
                        // A collection toggle needs the goods info; without it the login completes
                        // but nothing is sent.
                        if (currentInfo == null) return;
                        // Status "1" means already collected, so it sends the remove request; any
                        // other status sends a create request with "1". Only a reply code of 200
                        // flips the cached status and the icon; other codes just show the server
                        // message.
                        if (currentInfo.collection_status.equals("1")) {
                            MemberCollectShopsGet memberCollectShopsGet = new MemberCollectShopsGet(currentInfo.titleItem.id, new AsyCallBack<MemberCollectShopsGet.Info>() {

                                @Override
                                public void onSuccess(String toast, int type, MemberCollectShopsGet.Info info) throws Exception {
                                    if (info.code == 200) {
                                        UtilToast.show("取消收藏");
                                        currentInfo.collection_status = "2";
                                        ((ImageView) collection.getChildAt(0)).setImageResource(R.mipmap.good_details_collect);
                                        // Keeps the personal-centre count and the collected-goods
                                        // list in step with the new status.
                                        refresh();
                                    } else {
                                        UtilToast.show(toast);
                                    }

                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    UtilToast.show("请检查网络连接");
                                }
                            });
                            memberCollectShopsGet.execute(NormalGoodDetailsActivity.this.context);
                        } else {
                            MemberCollectCollectCreatePost memberCollectCollectCreatePost = new
                                    MemberCollectCollectCreatePost(currentInfo.titleItem.id, "1",
                                    new AsyCallBack<MemberCollectCollectCreatePost.Info>() {

                                        @Override
                                        public void onSuccess(String toast, int type, MemberCollectCollectCreatePost.Info info) throws Exception {
                                            if (info.code == 200) {
                                                UtilToast.show("收藏成功");
                                                currentInfo.collection_status = "1";
                                                ((ImageView) collection.getChildAt(0)).setImageResource(R.mipmap.good_details_nocollect);
                                                refresh();
                                            } else {
                                                UtilToast.show(toast);
                                            }
                                        }

                                        @Override
                                        public void onFail(String toast, int type) throws Exception {
                                            UtilToast.show("请检查网络连接");
                                        }
                                    });
                            memberCollectCollectCreatePost.execute(NormalGoodDetailsActivity.this.context);
                        }
                    }

                    // Notifies MyFragment and CollectGoodFragment independently, so a missing
                    // callback for one does not stop the other.
                    private void refresh() {
                        try {
                            ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        } catch (Exception ignored) {
                        }
                        try {
                            ((CollectGoodFragment.CollectGoodCallBack) getAppCallBack(CollectGoodFragment.class)).refresh();
                        } catch (Exception ignored) {
                        }
                    }
                });
                break;
            case R.id.new_goodcar_buynow:
                // Rush-buy skips the close flag and ShopClosePost; it opens the dialog as soon as
                // info is loaded, unless open is 2.
                if (currentInfo != null && currentInfo_open != 2) {
                    showDialog();
                } else {
                    Log.e("----xxx", "????/click else");
                }
                break;
            case R.id.new_goodcar_addcar:
                // Add-to-cart goes through exactly the same close flag, open check and
                // ShopClosePost path as buy-now, ending in the same attribute dialog.
                if (currentInfo != null && currentInfo.close == 1) {   //判断打烊不打烊
                    UtilToast.show("该店铺已打烊!,营业时间" + currentInfo.shopItem.stime + "-" + currentInfo.shopItem.etime);
                } else {
                    if (currentInfo_open != 2) {
                        shopClosePost.execute(context);
                    } else {
                        Log.e("----xxx000", "????/click else");
                    }
                }
                break;
            case R.id.normal_good_detail_kefu: //客服
                // Nothing to dial until a shop phone number has come back with the goods info.
                if (TextUtils.isEmpty(phoneNumber))
                    return;

                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. If no app can handle it, the catch shows a toast.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)); // 打开拨号界面
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {     // 异常处理
                    UtilToast.show("不支持拨号");
                }
                break;
        }
    }

    /**
     * Refuses goods whose titleItem.member_id equals the logged-in uid. Callers must ensure
     * currentInfo is non-null, since it is dereferenced here.
     */
    private void showDialog() {
        if (currentInfo.titleItem.member_id != null && currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己店铺的商品");
            return;
        }

        // The dialog is built and filled once, from the first currentInfo and rushItem; later
        // calls reuse it and only refresh the image.
        if (goodAttributeDialog == null) {
            goodAttributeDialog = new GoodAttributeDialog(NormalGoodDetailsActivity.this);
            goodAttributeDialog.addData(currentInfo.titleItem, currentInfo.attrs, imageUrl, rushItem);
        }
        goodAttributeDialog.setImg(imageUrl);
        goodAttributeDialog.show();
    }

    //商品详情接口
    public String state = "0";
    /**
     * Goods details request. The state field just above is "0" for normal goods, "1" for rush
     * goods and "2" when price_status is "3"; it is passed to GoodsInfoFragment. On failure the
     * screen toasts "商品已下架" and closes.
     */
    private ShopGoodsViewGet2 shopGoodsViewGet = new ShopGoodsViewGet2(new AsyCallBack<ShopGoodsViewGet2.Info>() {

        @Override
        public void onSuccess(String toast, int type, ShopGoodsViewGet2.Info info) throws Exception {

            currentInfo = info;
            // Caches the reply and its open flag, then sets the collection icon from
            // collection_status the same way the toggle does.
            currentInfo_open = info.open;
            ((ImageView) collection.getChildAt(0)).setImageResource(info.collection_status.equals("1") ? R.mipmap.good_details_nocollect : R.mipmap.good_details_collect);
            xxx = info.thum_pic;
            // Close flag 1 greys both bottom buttons; open 2 below then overrides them with a
            // different grey, so open wins when both apply.
            if (info.close == 1) {
                bottomAddCar.setBackgroundColor(Color.parseColor("#cccccc"));
                bugnow.setBackgroundColor(Color.parseColor("#999999"));
            } else {
                bottomAddCar.setBackgroundColor(getResources().getColor(R.color.fea7));
                bugnow.setBackgroundColor(getResources().getColor(R.color.e7));
            }
            getIntent().getStringExtra("price");

            if(currentInfo.open==2){
                bottomAddCar.setBackgroundColor(Color.parseColor("#AAAAAA"));
                bugnow.setBackgroundColor(Color.parseColor("#BBBBBB"));
            }

            // The server thumbnail replaces the image passed in the intent, so sharing and the
            // attribute dialog use it from now on.
            currentInfo.imageUrl = info.thum_pic;
            imageUrl = info.thum_pic;
            currentInfo.rushItem = rushItem;

            shop_id = currentInfo.titleItem.member_id;
            // Shop data is optional; without it the logo, name and phone keep their previous
            // values.
            if (currentInfo.shopItem != null) {
                shoplogo = currentInfo.shopItem.logo;
                shop_name = currentInfo.shopItem.title;
                phoneNumber = info.shopItem.phone;
            }
            // price_status "2" switches to the rush layout with state "1" and builds a RushItem
            // from titleItem, so the attribute dialog receives rush data. Status "3" uses the same
            // layout with state "2" but builds no RushItem.
            if (currentInfo.titleItem.price_status.equals("2")) {
                state = "1";
                rushbugnow.setVisibility(View.VISIBLE);
                bottomAddCar.setVisibility(View.GONE);
                bugnow.setVisibility(View.GONE);
                rushItem = new RushItem();
                rushItem.goods_id = info.titleItem.id;
                rushItem.price = info.titleItem.price;
                rushItem.member_price = info.titleItem.member_price;
                rushItem.title = info.titleItem.title;
                rushItem.thumb_img = imageUrl;
                rushItem.oldprice = info.titleItem.oldprice;
            } else if (currentInfo.titleItem.price_status.equals("3")) {
                state = "2";
                rushbugnow.setVisibility(View.VISIBLE);
                bottomAddCar.setVisibility(View.GONE);
                bugnow.setVisibility(View.GONE);
            }

            // Fragment data and the countdown are pushed only when the callback type is 0.
            // GoodsInfoFragment gets the whole info plus state, details gets the request id and
            // comments get titleItem.id.
            if (type == 0) {    // 如果goodsviewinfo 请求成功 刷新这几个页面的数据
                try {
                    ((GoodsInfoFragment.CallBakc) getAppCallBack(GoodsInfoFragment.class)).onData(currentInfo,state);
                } catch (Exception ignored) {
                }
                try {
                    ((GoodsDetailFragment.CallBakc) getAppCallBack(GoodsDetailFragment.class)).onData(shopGoodsViewGet.id);
                } catch (Exception ignored) {
                }

                try {
                    ((GoodsCommentFragment.CallBakc) getAppCallBack(GoodsCommentFragment.class)).onData(info.titleItem.id);
                } catch (Exception ignored) {
                }
                // The countdown runs only when both times are non-zero; e.g. current_time 0 skips
                // it entirely.
                if (info.current_time != 0 && info.end_time != 0) {
                    CountDownService.StartService(context, new CountDownService.OnServiceCallBack() {
                        @Override
                        public void onService(CountDownService service) {
                            // Starts counting from the server's current_time to end_time; the
                            // state callback is registered under this activity's class.
                            service.countDown(info.current_time, info.end_time);
                            service.addOnStateCallBack(NormalGoodDetailsActivity.class, new CountDownService.OnStateCallBack() {
                                @Override
                                public void onState(boolean isRunning) {
                                    // When the countdown stops, the sales screen and home fragment
                                    // are told to refresh and this screen finishes.
                                    if (!isRunning) {
                                        try {
                                            ((SalesActivityDong.onSalesCallback) getAppCallBack(SalesActivityDong.class)).onTimeOn();    // 显示时间可以点击了
                                        } catch (Exception ignored) {
                                        }
                                        try {
                                            ((HomeFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(HomeFragment.class)).onDataChange();
                                        } catch (Exception ignored) {
                                        }
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            Toast.makeText(NormalGoodDetailsActivity.this,"商品已下架",Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }
    });


    /**
     * Server-side closed check for this goods id. data 1 means closed and shows the cached opening
     * hours; any other value opens the attribute dialog. It does nothing when no goods info is
     * loaded.
     */
    private ShopClosePost shopClosePost = new ShopClosePost(new AsyCallBack<ShopClosePost.Info>() {

        @Override
        public void onSuccess(String toast, int type, ShopClosePost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            if (currentInfo == null) return;
            if (info.data != 1) {   //判断打烊不打烊
                showDialog();
            } else {
                // The hours come from currentInfo.shopItem of the last goods reply, not from this
                // response.
                UtilToast.show("该店铺已打烊!,营业时间" + currentInfo.shopItem.stime + "-" + currentInfo.shopItem.etime);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });

    /**
     * Barcode lookup; a hit opens a new instance of this screen in normal mode with the found good
     * id and empty price and image.
     */
    private EWMSearchPost ewmSearchPost = new EWMSearchPost(new AsyCallBack<EWMSearchList>() {
        @Override
        public void onSuccess(String toast, int type, EWMSearchList info) throws Exception {
            NormalGoodDetailsActivity.StartActivity(NormalGoodDetailsActivity.this,"",""+info.getData().getGood_id(),"");

        }
    });


    /**
     * Share callbacks only show a toast for success, failure or cancel; the platform and action
     * code are not used.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        UtilToast.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        UtilToast.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        UtilToast.show("分享取消");
    }

    //防止连点
    private long lastClickTime;

    /**
     * Returns true when called within 1000 ms of the last accepted click; only accepted clicks
     * move lastClickTime. For example, calls at 0, 500 and 1200 ms give false, true, false.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Matches only strings made entirely of ASCII digits; e.g. "6901234" is true and "2_88" is
     * false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (requestCode == 106 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // Non-numeric scan text is treated as DESede/CBC ciphertext and decrypted with
                // this fixed key and IV.
                final SecretAESDESede mSecretAESDESede = new SecretAESDESede(
                        "<DESEDE_KEY>",
                        "<DESEDE_IV>",
                        "DESede/CBC/PKCS7Padding");
                // All-digit scans are barcodes and are looked up with the stored location city,
                // area and coordinates.
                if (isNumeric(result)) {
                    ewmSearchPost.bar_code = result;
                    ewmSearchPost.city = BaseApplication.BasePreferences.readLocCity();
                    ewmSearchPost.area = BaseApplication.BasePreferences.readLocArea();
                    ewmSearchPost.lat = BaseApplication.BasePreferences.readLat();
                    ewmSearchPost.lng = BaseApplication.BasePreferences.readLng();
                    ewmSearchPost.execute();
                } else {
                    try {
                        // The decrypted text picks the target. Text longer than 5 chars starting
                        // with "http" opens in a browser. Otherwise the part after the first
                        // underscore is the id: a "2_" prefix goes to QRCodePayPersonAty, any
                        // other to QRCodePayAty. For example, "7_123456" sends "123456" to
                        // QRCodePayAty.
                        String id = mSecretAESDESede.decrypt(result);
                        if (id.length() > 5) {
                            if (id.substring(0, 4).equals("http")) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(id));
                                intent.setAction(Intent.ACTION_VIEW);
                                startActivity(intent);
                            } else {
                                if (id.substring(0, 2).equals("2_")) {
                                    // Scanning one's own code is refused by comparing the id after
                                    // the first underscore with the stored uid.
                                    if (id.substring(id.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                        UtilToast.show("不能扫自己的二维码");
                                        return;
                                    }
                                    Intent intent = new Intent(NormalGoodDetailsActivity.this, QRCodePayPersonAty.class);
                                    intent.putExtra("s", id.substring(id.indexOf("_") + 1));
                                    startActivity(intent);
                                } else {
                                    if (id.substring(id.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                        UtilToast.show("不能扫自己的二维码");
                                        return;
                                    }
                                    String mid = id.substring(id.indexOf("_") + 1);
                                    Intent intent = new Intent(NormalGoodDetailsActivity.this, QRCodePayAty.class);
                                    intent.putExtra("s", mid);
                                    startActivity(intent);
                                }

                            }
                        } else {
                            // Text of 5 chars or fewer skips the http test but routes the same
                            // way; e.g. "2_88" opens QRCodePayPersonAty with "88".
                            if (id.substring(0, 2).equals("2_")) {
                                if (id.substring(id.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                    UtilToast.show("不能扫自己的二维码");
                                    return;
                                }
                                Intent intent = new Intent(NormalGoodDetailsActivity.this, QRCodePayPersonAty.class);
                                intent.putExtra("s", id.substring(id.indexOf("_") + 1));
                                startActivity(intent);
                            } else {
                                if (id.substring(id.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                    UtilToast.show("不能扫自己的二维码");
                                    return;
                                }
                                String mid = id.substring(id.indexOf("_") + 1);
                                Intent intent = new Intent(NormalGoodDetailsActivity.this, QRCodePayAty.class);
                                intent.putExtra("s", mid);
                                startActivity(intent);

                            }
                        }
                    } catch (Exception e) {
                        // Any decrypt or substring exception ends here with a "扫码失败" toast instead
                        // of crashing the activity.
                        e.printStackTrace();
                        UtilToast.show("扫码失败");
                    }
                }

            } else if (bundle.getInt("result_type") == 2) {
                // The scanner reported that it could not read a code.
                UtilToast.show("扫码失败");
            }
        }
    }

}
