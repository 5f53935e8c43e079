/*
 * Shows the detail page for one goods item inside NormalGoodDetailsActivity, filling price,
 * countdown, review, shop, combo and related-goods views from a ShopGoodsViewGet2.Info delivered
 * to the CallBakc callback. The method string passed with that data picks one of three price
 * layouts: "0", "1" with a countdown, or "2". The static currentInfo is shared by every instance,
 * so each tap first puts this page's own goodsInfo back into it before any click handler reads it.
 * Below the main scroll view, two child fragments, a rich-text page and a config page, take turns
 * in fl_content. Sliding that lower part open locks the activity's pager and moves its animView
 * up.
 */
package com.lc.exstreet.user.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.CardCouponActivity;
import com.lc.exstreet.user.activity.ComboActivity;
import com.lc.exstreet.user.activity.EvaluateMoreActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.MedioPhoneActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopClassilyActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.adapter.GoodDetailsComboAdapter;
import com.lc.exstreet.user.adapter.NewGoodShopAdapter;
import com.lc.exstreet.user.conn.ShopGoodsViewGet2;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;
import com.lc.exstreet.user.utils.TimeUtils;
import com.lc.exstreet.user.view.EvaluateStartView;
import com.lc.exstreet.user.view.GoodAdvertView;
import com.lc.exstreet.user.view.MoneyUtils;
import com.lc.exstreet.user.view.SlideDetailsLayout;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsInfoFragment extends AppV4Fragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
    private GoodDetailsComboAdapter goodDetailsComboAdapter;
    private GoodAttributeDialog goodAttributeDialog;
    /**
     * Item read by the click handlers, showDialog and switchFragment; set on every onData call and
     * again on every tap, so with several pages alive it holds whichever page last loaded or was
     * tapped.
     */
    public static ShopGoodsViewGet2.Info currentInfo;
    // The goods loaded by this instance, put back into currentInfo when this page is tapped.
    private ShopGoodsViewGet2.Info goodsInfo;
    @BoundView(R.id.good_details_good_distribution)
    private TextView distribution;
    @BoundView(R.id.good_details_good_money)
    private TextView money;
    @BoundView(R.id.good_details_good_marketmoney)
    private TextView marketmoney;
    @BoundView(R.id.good_details_good_day_money)
    private TextView dayMOney;
    @BoundView(R.id.countTime)
    private CountdownView fragment_goods_info_count_view;
    @BoundView(R.id.good_details_good_sales)
    private TextView sales;
    @BoundView(R.id.good_detail_tv_shopdis)
    private TextView shopDescription;
    @BoundView(R.id.good_detail_tv_shopname)
    private TextView shopName;
    @BoundView(R.id.good_detail_iv_shoppic)
    private ImageView shoplogo;
    @BoundView(R.id.price)
    private TextView tvPrice;
    @BoundView(R.id.tvSale)
    private TextView tvSale;
    @BoundView(R.id.good_details_good_distributionrush)
    private RelativeLayout rushgoodbg;
    @BoundView(R.id.good_details_info_rushbg)
    private LinearLayout rushbg;
    @BoundView(value = R.id.good_details_evaluate_evaluate, isClick = true)
    private LinearLayout evaluate;
    @BoundView(value = R.id.good_details_evaluate_photo_evaluate, isClick = true)
    private LinearLayout photo_evaluate;
    @BoundView(R.id.good_details_evaluate_number)
    private TextView evaluateNumber;
    @BoundView(R.id.good_details_iv_evaluate_image)
    private ImageView nickPic;
    @BoundView(R.id.good_details_tv_evaluate_title)
    private TextView evaluateTitle;
    @BoundView(R.id.good_details_ev_evaluate_start)
    private EvaluateStartView start;
    @BoundView(R.id.good_details_tv_evaluate_content)
    private TextView evaluateContent;
    @BoundView(R.id.good_details_tv_evaluate_time_attribute)
    private TextView timeAttribute;
    @BoundView(R.id.good_details_combo_recyclerview)
    private RecyclerView CombRecyclerView;

    @BoundView(value = R.id.good_details_introduce)
    private AppAdaptGrid introduceoRecyclerView;

    private NewGoodShopAdapter newGoodShopAdapter;
    @BoundView(R.id.good_detail_info_oldprice)
    private TextView rushOldPrice;
    @BoundView(R.id.good_detail_info_rushprice)
    private TextView rushprice;

    @BoundView(R.id.slide_scroll_view)
    private SlideDetailsLayout sv_switch;

    @BoundView(value = R.id.ll_goods_detail, isClick = true)
    private LinearLayout goods_detail;

    @BoundView(value = R.id.ll_goods_config, isClick = true)
    private LinearLayout goods_config;

    //富文本
    public GoodsInfoWebFragment goodsInfoWebFragment;

    //商品配置
    public GoodsConfigFragment goodsConfigFragment;
    /**
     * Child fragment now visible in fl_content; switchFragment compares against it, so callers
     * update it only after switching.
     */
    private AppV4Fragment nowFragment;
    //管理fragment
    private FragmentManager fragmentManager;
    //Fragment事务
    private FragmentTransaction fragmentTransaction;
    /**
     * Filled in onActivityCreated with the web page first and the config page second.
     */
    private List<AppV4Fragment> fragmentList = new ArrayList<>();

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns whole
     * seconds since the epoch. For example, "1970-01-01 00:00:10" under a UTC default zone gives
     * 10000 ms, divided by 1000 to 10. If the text does not match the pattern, the ParseException
     * is swallowed and 0 is returned.
     */
    public static long dateToTimestamp(String timeString) {
        long time = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = formatter.parse(timeString);
            time = d.getTime() / 1000;//毫秒转为秒
        } catch (ParseException e) {
        }
        return time;
    }

    /**
     * Holds the titleItem.reduction value from the latest onData call, starting at "2" until data
     * arrives.
     */
    private String reduction = "2";

    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_info;
    }

    public NormalGoodDetailsActivity activity;
    /**
     * Index of the visible lower tab: 0 for the rich-text page, 1 for the config page; it keeps a
     * repeated tap on the same tab from recolouring or switching again.
     */
    private int nowIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NormalGoodDetailsActivity; onStatucChanged reads its
        // noScrollViewPager and animView through this field.
        activity = (NormalGoodDetailsActivity) context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onData uses fragmentManager and goodsInfoWebFragment, which are only assigned further
        // down this method, so data must not be delivered before this method finishes.
        setAppCallBack(new CallBakc());

        // Starts the upper scroll view at its top.
        scrollView.smoothScrollTo(0, 0);

        //关联套装
        CombRecyclerView.setAdapter(goodDetailsComboAdapter = new GoodDetailsComboAdapter(getContext()));
        CombRecyclerView.setLayoutManager(goodDetailsComboAdapter.horizontalLayoutManager(getContext()));
        // This fragment receives open and close events from the slide layout in onStatucChanged.
        sv_switch.setOnSlideDetailsListener(this);
        goodsConfigFragment = new GoodsConfigFragment();
        goodsInfoWebFragment = new GoodsInfoWebFragment();
        fragmentList.add(GoodsInfoFragment.this.goodsInfoWebFragment);
        fragmentList.add(GoodsInfoFragment.this.goodsConfigFragment);
        //当前显示的fragment
        nowFragment = GoodsInfoFragment.this.goodsInfoWebFragment;
        fragmentManager = this.getChildFragmentManager();

    }

    @Override
    public void onClick(View v) {
        // goodsInfo is null until this page's onData runs; in that case the shared currentInfo
        // from another page is used as is.
        if (goodsInfo != null) {
            currentInfo = goodsInfo;
        }
        switch (v.getId()) {
            case R.id.good_detail_ll_ckfl:
                // Only the shop id is checked here; a null titleItem or currentInfo would fail
                // before this test.
                if (currentInfo.titleItem.member_id != null) {
                    getContext().startActivity(new Intent(getContext(), ShopClassilyActivity.class).putExtra("shop_id", currentInfo.titleItem.member_id));
                }
                break;
            case R.id.good_detail_ll_jrdp:
                if (currentInfo.titleItem.member_id != null) {
                    ShopDetailsActivity.StartActivity(getContext(), currentInfo.titleItem.member_id);
                }
                break;
            case R.id.good_details_evaluate_evaluate:
            case R.id.good_details_ll_evaluate_layout:
                if (currentInfo.titleItem != null) {
                    getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class).putExtra("TitleItem", currentInfo.titleItem));
                }
                break;
            case R.id.good_details_evaluate_photo_evaluate:
                if (currentInfo.titleItem != null) {
                    getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class).putExtra("TitleItem", currentInfo.titleItem).putExtra("type", true));
                }
                break;
            case R.id.good_details_ll_combo:
                if (currentInfo.titleItem != null && currentInfo.comboItem != null) {
                    getContext().startActivity(new Intent(getContext(), ComboActivity.class).putExtra("TitleItem", currentInfo.titleItem).putExtra("ComboItem", currentInfo.comboItem));
                }
                break;
            // When open equals 2, tapping the attribute row does nothing.
            case R.id.good_details_ll_title_attribute:
                //open 不为 2 时弹出属性选择框
                if (currentInfo.open != 2) {
                    showDialog();
                }
                break;
            case R.id.good_details_ll_title_coupon:
                // The coupon page opens only through the login check, and its callback reads
                // currentInfo when it fires, not when the tap happened.
                if (currentInfo.titleItem != null)
                    LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String serializable) {
                            getContext().startActivity(new Intent(getContext(), CardCouponActivity.class).putExtra("ShopItem", currentInfo.titleItem));
                        }
                    });
                break;
            case R.id.good_details_pull_up:
                // Opening the lower details part also triggers onStatucChanged with OPEN through
                // the slide listener.
                sv_switch.smoothOpen(true);
                break;

            case R.id.ll_goods_config:
                if (nowIndex != 1) {
                    // nowIndex changes before switching; the tab texts swap colours e7 and s66 so
                    // the chosen tab takes e7.
                    nowIndex = 1;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    // switchFragment tests nowFragment against the target, so nowFragment is
                    // assigned only after this call.
                    switchFragment(nowFragment, GoodsInfoFragment.this.goodsConfigFragment);
                    nowFragment = GoodsInfoFragment.this.goodsConfigFragment;
                }
                break;

            case R.id.ll_goods_detail:
                if (nowIndex != 0) {
                    nowIndex = 0;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    switchFragment(nowFragment, GoodsInfoFragment.this.goodsInfoWebFragment);
                    nowFragment = GoodsInfoFragment.this.goodsInfoWebFragment;
                }
                break;

            default:
                break;
        }
    }

    /**
     * A user cannot buy from their own shop: when the item's member_id equals the uid stored in
     * preferences, a toast is shown and no dialog opens.
     */
    private void showDialog() {
        if (currentInfo.titleItem.member_id != null && currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己店铺的商品");
            return;
        }
        // The dialog is built and filled once with titleItem, attrs, imageUrl and rushItem; later
        // taps reuse it with the data from that first call.
        if (goodAttributeDialog == null) {
            goodAttributeDialog = new GoodAttributeDialog(getContext());
            Log.e("onData22: ", currentInfo.attrs.size() + "currentInfo.attrs.size()");
            goodAttributeDialog.addData(currentInfo.titleItem, currentInfo.attrs, currentInfo.imageUrl, currentInfo.rushItem);

        }
        goodAttributeDialog.show();

    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // While the details part is open the pager cannot be swiped, so horizontal drags stay with
        // the web or config page, and animView slides up; closing undoes both.
        if (status == SlideDetailsLayout.Status.OPEN) {
            activity.noScrollViewPager.setNoScroll(true);
            GoodsInfoFragment.this.setAni(activity.animView, 0);
        } else {
            activity.noScrollViewPager.setNoScroll(false);
            GoodsInfoFragment.this.setAni(activity.animView, 1);
        }
    }

    /**
     * Switches fl_content to toFragment with hide/add or hide/show instead of replace, so the
     * hidden page keeps its state. It does nothing when toFragment is already current.
     * commitAllowingStateLoss lets the switch run even after the activity has saved its state.
     */
    private void switchFragment(AppV4Fragment fromFragment, AppV4Fragment toFragment) {

        if (GoodsInfoFragment.this.nowFragment != toFragment) {
            fragmentTransaction = fragmentManager.beginTransaction();
            // A fragment is added once and only shown or hidden afterwards.
            if (!toFragment.isAdded()) {
                // 先判断是否被add过
                if (toFragment.equals(GoodsInfoFragment.this.goodsInfoWebFragment)) {
                    // The web page is added without new arguments here; onData has already given
                    // it its page address.
                    fragmentTransaction.hide(fromFragment).add(R.id.fl_content, toFragment).commitAllowingStateLoss();
                    // 隐藏当前的fragment，add下一个
                } else {
                    // The config page gets its address, built from currentInfo.titleItem.id, under
                    // the key "str" just before its first add, so currentInfo and its titleItem
                    // must be set by then.
                    Bundle bundle = new Bundle();
                    bundle.putString("str", "http://shop-api.example/index.php/interfaces/config/goods_spec?id=" + GoodsInfoFragment.currentInfo.titleItem.id);
                    toFragment.setArguments(bundle);

                    fragmentTransaction.hide(fromFragment).add(R.id.fl_content, toFragment).commitAllowingStateLoss();
                }

            } else {
                fragmentTransaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
                // 隐藏当前的fragment，显示下一个
            }


        }


    }

    /**
     * Type 0 animates the view's translationY to minus 90 screen-scaled units over 300 ms. Any
     * other type animates it back to 0.
     */
    public void setAni(View view, int type) {
        //0上   1下
        if (type == 0) {
            ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationY", -ScaleScreenHelperFactory.getInstance().getWidthHeight(90));
            ani.setDuration(300);
            ani.start();
        } else {
            ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationY", ScaleScreenHelperFactory.getInstance().getWidthHeight(0));
            ani.setDuration(300);
            ani.start();
        }


    }

    /**
     * Receives the loaded goods data and a method string that picks the price layout, then fills
     * every section of the page from that data.
     */
    public class CallBakc implements AppCallBack<ShopGoodsViewGet2.Info> {

        @Override
        public void onData(ShopGoodsViewGet2.Info info, String method) {

            currentInfo = info;
            goodsInfo = info;
            // titleItem is read here before the later null checks, so it must be present in every
            // delivered Info.
            reduction = info.titleItem.reduction;

            //广告轮播
            if (info.advertItem != null) {
                goodAdvertView.setItemList(info.advertItem.list);
                // Tapping an advert opens MedioPhoneActivity with the tapped position and the
                // whole advert item.
                goodAdvertView.setOnItemClickCallBack(new GoodAdvertView.onItemClickCallBack() {
                    @Override
                    public void onItemClick(int pos) {
                        getActivity().startActivity(new Intent(getActivity(), MedioPhoneActivity.class).putExtra("position", pos).putExtra("list", info.advertItem));
                    }

                });
            }
            // Layout "0": price shown as original price, member_price as the main price, plus
            // title and monthly sales in the normal price block.
            if (method.equals("0")) {
                if (info.titleItem != null) {
                    normalprice.setVisibility(View.VISIBLE);
                    money.setText("原价 ¥" + info.titleItem.price);
                    marketmoney.setVisibility(View.VISIBLE);
                    marketmoney.setText("¥" + info.titleItem.member_price);
                    distribution.setText(info.titleItem.title.toString().trim());
                    sales.setText("月销: " + info.titleItem.sale_number);

                    // setArguments on goodsInfoWebFragment and the replace call are wrapped so a
                    // failure in them is only logged and the rest of the page is still filled.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("str", "http://shop-api.example/index.php/interfaces/config/goods_view?id=" + info.titleItem.id);
                        GoodsInfoFragment.this.goodsInfoWebFragment.setArguments(bundle);
                        // Replacing with nowFragment puts whichever child is current into
                        // fl_content, which is the web page on first load.
                        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (method.equals("1")) {
                if (info.titleItem != null) {

                    // now_time is a seconds value as text; Long.valueOf throws
                    // NumberFormatException if it is not a number. The countdown length in seconds
                    // is the deadline minus now. For example, a limited_time 3600 s after now_time
                    // gives 3600, and the view is started with 3600000 ms.
                    long currentTime = Long.valueOf(info.titleItem.now_time);
                    long time = dateToTimestamp(info.titleItem.limited_time);
                    long minusTime = time - currentTime;

                    fragment_goods_info_count_view.start(minusTime * 1000);

                    // Layout "1" shows the rush blocks with member_price as the rush price,
                    // market_price struck through as the old price, and price as the flash-sale
                    // label.
                    rushbg.setVisibility(View.VISIBLE);
                    rushgoodbg.setVisibility(View.VISIBLE);
                    rushprice.setText(MoneyUtils.setMoneyAndSymbol2("¥" + info.titleItem.member_price));
                    tvSale.setText("月销: " + info.titleItem.sale_number);

                    try {
                        // setFlags replaces all paint flags with strike-through only, so
                        // anti-aliasing is turned back on in the next line.
                        rushOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        rushOldPrice.getPaint().setAntiAlias(true);
                        rushOldPrice.setText("原价" + "¥" + info.titleItem.market_price);
                        tvPrice.setText("秒杀¥" + info.titleItem.price);
                    } catch (Exception e) {

                    }

                    ((TextView) rushgoodbg.getChildAt(0)).setText(info.titleItem.title.toString().trim());

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("str", "http://shop-api.example/index.php/interfaces/config/goods_view?id=" + info.titleItem.id);
                        GoodsInfoFragment.this.goodsInfoWebFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (method.equals("2")) {
                if (info.titleItem != null) {
                    dayMOney.setVisibility(View.VISIBLE);
                    normalprice.setVisibility(View.VISIBLE);

                    dayMOney.setText(info.titleItem.oldprice);

                    try {
                        dayMOney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        dayMOney.getPaint().setAntiAlias(true);
                    } catch (Exception e) {
                    }

                    distribution.setText(info.titleItem.title.toString().trim());
                    money.setText("原价 ¥" + info.titleItem.price);
                    sales.setText("月销: " + info.titleItem.sale_number);

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("str", "http://shop-api.example/index.php/interfaces/config/goods_view?id=" + info.titleItem.id);
                        GoodsInfoFragment.this.goodsInfoWebFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            //评论
            if (info.evaluateItem != null) {
                pj.setVisibility(View.VISIBLE);
                evaluateNumber.setText("商品评价(" + info.evaluateItem.evaluate + ")");
                GlideLoader.getInstance().get(getContext(), info.evaluateItem.avatar, nickPic);
                evaluateTitle.setText(info.evaluateItem.nickname);
                // grade is passed one lower to the star view, so grade 5 passes 4.
                start.setSelect(info.evaluateItem.grade - 1);
                evaluateContent.setText(info.evaluateItem.content);
                try {
                    // An empty or missing attribute is shown as "无"; a failure formatting
                    // create_time leaves the line unchanged.
                    String s = info.evaluateItem.attr == null || info.evaluateItem.attr.equals("") ? "无" : info.evaluateItem.attr;
                    timeAttribute.setText(TimeUtils.getStrTime3(info.evaluateItem.create_time) + " 属性类别：" + s);
                } catch (Exception e) {

                }
            } else {
                pj.setVisibility(View.GONE);
            }
            //店铺信息
            if (info.shopItem != null) {
                GlideLoader.getInstance().get(getContext(), info.shopItem.logo, shoplogo);
                shopName.setText(info.shopItem.title);
                shopDescription.setText(info.shopItem.description);
            }
            //关联套装
            if (info.comboItem != null) {
                comboBg.setVisibility(View.VISIBLE);
                goodDetailsComboAdapter.setList(info.comboItem.list);
            } else {
                comboBg.setVisibility(View.GONE);
            }
            // goods must not be null; an empty list hides the related-goods block, otherwise a new
            // adapter is built on each data delivery.
            if (info.goods.size() == 0) {
                shop_introduce.setVisibility(View.GONE);
            } else {
                shop_introduce.setVisibility(View.VISIBLE);
                introduceoRecyclerView.setAdapter(newGoodShopAdapter = new NewGoodShopAdapter(getContext(), info.goods));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the fragment is torn down.
        fragment_goods_info_count_view.stop();
        super.onDestroy();
    }

    @BoundView(value = R.id.good_detail_info_shop_introduce, isClick = true)
    private LinearLayout shop_introduce;
    @BoundView(value = R.id.good_details_good_scrollview)
    private ScrollView scrollView;
    @BoundView(value = R.id.good_details_ll_evaluate_layout, isClick = true)
    private LinearLayout evaluate_layou;
    @BoundView(value = R.id.good_detail_ll_ckfl, isClick = true)
    private LinearLayout ckfl;
    @BoundView(R.id.good_detail_ll_pj)
    private LinearLayout pj;
    @BoundView(value = R.id.good_details_ll_title_coupon, isClick = true)
    private LinearLayout title_coupon;
    @BoundView(value = R.id.good_detail_ll_jrdp, isClick = true)
    private LinearLayout jrdp;
    @BoundView(value = R.id.good_details_ll_title_attribute, isClick = true)
    private LinearLayout title_attribute;
    @BoundView(value = R.id.good_details_ll_combo, isClick = true)
    private LinearLayout combo;
    /**
     * Container of the combo section, shown or hidden in onData according to comboItem.
     */
    @BoundView(value = R.id.good_details_ll_combo_is, isClick = true)
    private LinearLayout comboBg;
    @BoundView(R.id.good_details_good_advert)
    private GoodAdvertView goodAdvertView;
    @BoundView(value = R.id.good_details_pull_up, isClick = true)
    private LinearLayout pull_up;
    /**
     * Normal price block, made visible for layouts "0" and "2".
     */
    @BoundView(R.id.good_detail_info_normalprice)
    private LinearLayout normalprice;
}
