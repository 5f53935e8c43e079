/*
 * Lists shop coupons usable for an order, fetched page by page, and hands a picked coupon back
 * through a static callback. StartActivity opens it: it stores the callback in the static field
 * and passes price, shop_id and coupons_id as extras, which onAsyLayoutInit copies into the
 * request before the first execute. A response of type 0 replaces the list and toggles the empty
 * view, and type 1 from onLoadMore appends. The static callback is cleared when the activity is
 * destroyed for good.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ShopCouponAdapter;
import com.lc.exstreet.user.conn.MemberOrderCouponListGet;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class ShopCouponActivity extends BaseActivity {

    /**
     * Latest paging info, null until the first response arrives.
     */
    private MemberOrderCouponListGet.Info currentInfo;

    @BoundView(R.id.shop_coupon_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.shop_coupon_empty_view)
    private View emptyView;

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private ShopCouponAdapter shopCouponAdapter;

    public interface OnShopCouponCallBack {
        void onShopCoupon(CouponItem couponItem);
    }

    /**
     * Static so it can reach this activity, which is launched through an Intent; it keeps a
     * reference to whatever the caller passed until onDestroy clears it.
     */
    public static OnShopCouponCallBack OnShopCouponCallBack;

    private MemberOrderCouponListGet memberOrderCouponListGet = new MemberOrderCouponListGet(new AsyCallBack<MemberOrderCouponListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderCouponListGet.Info item) throws Exception {
            currentInfo = item;
            if (type == 0) {
                shopCouponAdapter.setList(item.list);
                if (item.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无可用优惠券");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                shopCouponAdapter.addList(item.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_coupon);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setTitleName("店铺优惠券");
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(shopCouponAdapter = new ShopCouponAdapter(context));
        recyclerView.setLayoutManager(shopCouponAdapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberOrderCouponListGet.page = 1;
                memberOrderCouponListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // For example, total 25 with current_page 1 and per_page 10 gives 25 > 10, so page
                // 2 is requested; at current_page 3, 30 covers 25 and the indicators are just
                // cleared.
                if (currentInfo != null && currentInfo.total > (currentInfo.current_page * currentInfo.per_page)) {
                    memberOrderCouponListGet.page = currentInfo.current_page + 1;
                    memberOrderCouponListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // A missing price extra defaults to 0.
        double price = getIntent().getDoubleExtra("price", 0);
        String shop_id = getIntent().getStringExtra("shop_id");
        String coupons_id = getIntent().getStringExtra("coupons_id");
        memberOrderCouponListGet.price = price;
        memberOrderCouponListGet.shop_id = shop_id;
        // coupons_id is sent in the request's ids field.
        memberOrderCouponListGet.ids = coupons_id;
        memberOrderCouponListGet.execute(context);
    }

    @Override
    protected void onDestroy() {
        // Kept across a configuration change, when the activity is rebuilt and still needs it;
        // otherwise dropped so the caller's object is not held after this screen is gone.
        if (!isChangingConfigurations()) OnShopCouponCallBack = null;
        super.onDestroy();
    }

    public static void StartActivity(Context context, double price, String shop_id, String coupons_id, OnShopCouponCallBack onShopCouponCallBack) {
        // The callback must be stored before the activity starts, because nothing else sets it.
        OnShopCouponCallBack = onShopCouponCallBack;
        context.startActivity(new Intent(context, ShopCouponActivity.class)
                .putExtra("price", price)
                .putExtra("shop_id", shop_id)
                .putExtra("coupons_id", coupons_id));
    }

}
