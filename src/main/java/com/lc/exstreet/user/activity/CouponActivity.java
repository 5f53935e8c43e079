/*
 * Lists the user's coupons under three tabs: unused, used and expired. Each tab is chosen by the
 * status and time fields of one shared CouponListGet request. A tab click sets those fields,
 * resets to page 1 and loads, while pull-to-refresh and load-more reuse whatever fields the last
 * tab left. Each response rewrites the three tab counts and then either replaces the list, showing
 * an empty view when nothing returns, or appends to it.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.CouponAdapter;
import com.lc.exstreet.user.conn.CouponListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class CouponActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.coupon_empty_view)
    private View emptyView;
    private CouponAdapter adapter;
    /**
     * Type 0 is a fresh load; load-more passes type 1, so its results are appended and the empty
     * view is left untouched.
     */
    private CouponListGet couponlist = new CouponListGet(new AsyCallBack<CouponListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, CouponListGet.Info info) throws Exception {
            ((TextView) unuse.getChildAt(0)).setText(info.stat.unused.equals("0") ? "未使用( 0 )" : ("未使用( " + info.stat.unused + " )"));
            ((TextView) usedhistory.getChildAt(0)).setText(info.stat.been_used.equals("0") ? "已使用( 0 )" : ("已使用( " + info.stat.been_used + " )"));
            ((TextView) stale.getChildAt(0)).setText(info.stat.stale.equals("0") ? "已过期( 0 )" : ("已过期( " + info.stat.stale + " )"));
            // Kept for onLoadMore, which pages using its current_page, per_page and total.
            currentInfo = info;
            if (type == 0) {
                adapter.setList(info.list);
                // Only a fresh load can show the empty view; an empty appended page leaves the
                // list as it is.
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无优惠券");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList(info.list);
            }
        }

        // On failure the counts read zero, but the list keeps what it already showed.
        @Override
        public void onFail(String toast, int type) throws Exception {
            ((TextView) unuse.getChildAt(0)).setText("未使用( 0 )");
            ((TextView) usedhistory.getChildAt(0)).setText("已使用( 0 )");
            ((TextView) stale.getChildAt(0)).setText("已过期( 0 )");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after success or failure, so the tab row appears and both loading indicators
            // stop either way.
            tabView.setVisibility(View.VISIBLE);
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
    @BoundView(R.id.coupon_xrecyclerview)
    private XRecyclerView xRecyclerView;
    private CouponListGet.Info currentInfo;
    @BoundView(isClick = true, value = R.id.coupon_tab_unuse)
    private ViewGroup unuse;
    @BoundView(isClick = true, value = R.id.coupon_tab_usedhistory)
    private ViewGroup usedhistory;
    @BoundView(isClick = true, value = R.id.coupon_tab_stale)
    private ViewGroup stale;
    @BoundView(R.id.coupon_tab)
    private View tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_coupon);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("优惠券");
        xRecyclerView.setAdapter(adapter = new CouponAdapter(this));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current tab's status and time.
                couponlist.page = 1;
                couponlist.execute(CouponActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds the items already loaded. With total 25 on
                // page 2 at 10 per page, 25 > 20, so page 3 loads; with total 20, 20 > 20 is false
                // and loading stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    couponlist.page = currentInfo.current_page + 1;
                    couponlist.execute(CouponActivity.this, false, 1);
                } else {
                    // No request is sent here, so both indicators must be stopped directly.
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        // Selects the unused tab at start, which also issues the first load.
        onClick(unuse);
    }


    @Override
    public void onRightClick(View v) {
        // Opens the coupon usage rules in WebActivity at the same address
        // CouponRegulationsActivity returns.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", "http://shop.example/index.php/mobile/user_info/app_coupon_rule").putExtra("title", "优惠券使用说明"));
    }

    /**
     * Styles the group's first child, which must be a TextView; otherwise the cast throws and the
     * error is ignored.
     */
    private void setTab(ViewGroup group, boolean b) {
        try {
            TextView v = (TextView) group.getChildAt(0);
            if (b) {
                v.setTextColor(getResources().getColor(R.color.e7));
                v.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
            } else {
                v.setTextColor(getResources().getColor(R.color.s72));
                v.setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // All three tabs are reset first, so only the clicked one stays highlighted.
        setTab(unuse, false);
        setTab(usedhistory, false);
        setTab(stale, false);
        setTab((ViewGroup) v, true);
        // Unused uses status 0 and time 0, used uses status 1 and time 0, and expired uses status
        // 0 and time 1; each starts again from page 1.
        switch (v.getId()) {
            case R.id.coupon_tab_unuse:
                adapter.setUnused(0);
                couponlist.page = 1;
                couponlist.status = "0";
                couponlist.time = "0";
                couponlist.execute(this);
                break;
            case R.id.coupon_tab_usedhistory:
                setTab(usedhistory, true);
                adapter.setUnused(1);
                couponlist.page = 1;
                couponlist.status = "1";
                couponlist.time = "0";
                couponlist.execute(this);
                break;
            case R.id.coupon_tab_stale:
                setTab(stale, true);
                adapter.setUnused(2);
                couponlist.page = 1;
                couponlist.status = "0";
                couponlist.time = "1";
                couponlist.execute(this);
                break;
        }
    }

}
