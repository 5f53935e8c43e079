/*
 * Pages through the claimable coupons of the shop named by the "ShopItem" extra. currentInfo keeps
 * the paging numbers of the last reply, and onLoadMore uses them to decide whether another page
 * exists. Pull-to-refresh asks again for page 1 and replaces the list. Load-more asks for the next
 * page with type 1, which the callback appends.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.CardCouponAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.conn.CouponCouponListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * The coupons of the shop that sells a good, to claim from the good's details. The "ShopItem" extra
 * is the good's title item; its member_id is the shop's id.
 */
public class CardCouponActivity extends BaseActivity {

    @BoundView(R.id.card_coupon_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.card_coupon_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private CardCouponAdapter adapter;
    /**
     * Null until the first reply; holds only the latest page's paging numbers.
     */
    private CouponCouponListGet.Info currentInfo;

    private CouponCouponListGet couponCouponListGet = new CouponCouponListGet(new AsyCallBack<CouponCouponListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, CouponCouponListGet.Info info) throws Exception {
            currentInfo = info;
            // Type 1 comes from load-more and appends; anything else replaces the list.
            if (type == 1) {
                adapter.addList(info.list);
                return;
            }
            adapter.setList(info.list);
            if (info.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_5);
                emptyTv.setText("暂无优惠券");
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // The same callback ends both refresh and load-more, so both indicators are stopped
        // whichever one started it.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_card_coupon);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("领取优惠券");
        recyclerView.setAdapter(adapter = new CardCouponAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset because load-more has moved the shared request object to a later page.
                couponCouponListGet.page = 1;
                couponCouponListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page 3 is asked
                // for; after page 3, 25 > 30 fails and no request is made. Before the first reply
                // currentInfo is null and nothing loads.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    couponCouponListGet.page = currentInfo.current_page + 1;
                    couponCouponListGet.execute(context, false, 1);
                } else {
                    // No request means onEnd won't run, so the indicators are stopped here.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // The extra must be present; a missing one yields null and the next line throws.
        GoodDetailsAdapter.TitleItem titleItem = (GoodDetailsAdapter.TitleItem) getIntent().getSerializableExtra("ShopItem");
        couponCouponListGet.shop_id = titleItem.member_id;
        couponCouponListGet.execute(this);
    }
}
