/*
 * Lists the member's orders under five status tabs, with paging through pull-to-refresh and
 * load-more. The intent's "type" extra picks the first tab. Each tab click resets the page to 1,
 * writes a status filter into the shared request and runs it. On every success the callback passes
 * that filter to the adapter, then replaces the list for type 0 and appends rows otherwise. A
 * registered AppCallBack reloads the status "3" or status "0" list on demand.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.conn.MemberOrderMyOrderGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyOrderActivity extends BaseActivity {

    @BoundView(R.id.my_order_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_order_all)
    private TextView all;
    @BoundView(R.id.my_order_payment)
    private TextView payment;
    @BoundView(R.id.my_order_take)
    private TextView take;
    @BoundView(R.id.my_order_evaluate)
    private TextView evaluate;
    @BoundView(R.id.my_order_barter)
    private TextView barter;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private MyOrderAdapter myOrderAdapter;
    /**
     * Paging data from the latest success. onLoadMore reads it, and it is null until the first
     * response.
     */
    private MemberOrderMyOrderGet.Info currentInfo;

    private MemberOrderMyOrderGet memberOrderMyOrderGet = new MemberOrderMyOrderGet(new AsyCallBack<MemberOrderMyOrderGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderMyOrderGet.Info info) throws Exception {
            currentInfo = info;
            // The adapter receives the status that produced these rows before the rows themselves,
            // so they are rendered for the filter actually requested.
            myOrderAdapter.setStatus(memberOrderMyOrderGet.status);
            // Refresh passes type 0 and load-more passes 1, so only load-more appends. On a
            // replacing load, an empty list switches to the empty view.
            if (type == 0) {
                myOrderAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_tv_order);
                    emptyTv.setText("还没有相关的订单呢");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else
                myOrderAdapter.addList(info.list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            Log.e("----fail","helllo"+toast+"//");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });
    @BoundView(R.id.my_order_empty_view)
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setAppCallBack(new CallBakc());
        setTitleName("全部订单");
        setRightImage(R.mipmap.title_search);
        recyclerView.setAdapter(myOrderAdapter = new MyOrderAdapter(this));
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the current status filter.
                memberOrderMyOrderGet.page = 1;
                memberOrderMyOrderGet.execute(context, false ,0);

            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds current_page * per_page. For example, total
                // 35, current_page 3 and per_page 10 give 35 > 30, so page 4 is requested and its
                // rows are appended.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderMyOrderGet.page = currentInfo.current_page + 1;
                    memberOrderMyOrderGet.execute(context, false ,1);
                } else {
                    // No request is sent here, so onEnd won't stop the spinners and this branch
                    // does it instead.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // The launching intent must carry a "type" extra, because switching on a null String
        // throws NullPointerException. A value other than the five listed selects no tab and sends
        // no request.
        switch (getIntent().getStringExtra("type")) {
            case "all":
                onClick(all);
                break;
            case "0":
                onClick(payment);
                break;
            case "1":
                onClick(take);
                break;
            case "3":
                onClick(evaluate);
                break;
            case "6":
                onClick(barter);
                break;
        }
    }

    @Override
    public void onRightItemClick(android.view.View v) {
        startVerifyActivity(SearchOrderActivity.class);
    }

    /**
     * A selected tab gets colour e7 and the layer_yellow_solid_gray_bottom background. Unselected
     * tabs get text colour s72 and a flat eight0 background.
     */
    public void setTab(TextView tv, boolean is) {
        if (is) {
            tv.setTextColor(getResources().getColor(R.color.e7));
            tv.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            tv.setTextColor(getResources().getColor(R.color.s72));
            tv.setBackgroundColor(getResources().getColor(R.color.eight0));
        }
    }

    /**
     * v must be a TextView because it is highlighted through a cast. The page resets to 1 before
     * any status is set, so a tab switch never continues an old page count.
     */
    public void onClick(View v) {
        setTab(all, false);
        setTab(payment, false);
        setTab(take, false);
        setTab(evaluate, false);
        setTab(barter, false);
        setTab((TextView) v, true);
        memberOrderMyOrderGet.page=1;
        switch (v.getId()) {
            case R.id.my_order_all:
                memberOrderMyOrderGet.status = "all";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_order_payment:
                memberOrderMyOrderGet.status = "0";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_order_take:
                // Some tabs send several status codes joined by commas as a single filter string.
                memberOrderMyOrderGet.status = "1,2";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_order_evaluate:
                memberOrderMyOrderGet.status = "3";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_order_barter:
                memberOrderMyOrderGet.status = "6,7,8,9,10,11";
                memberOrderMyOrderGet.execute(context);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.INSTANCE.removeAppCallBack(MyOrderAdapter.MyOrderWXCallBack.class);
        super.onDestroy();
    }

    /**
     * Both methods restart at page 1 with a fixed status: onDateChange uses "3", the evaluate
     * filter, and onPay uses "0", the payment filter. Neither changes which tab is highlighted.
     */
    public class CallBakc implements AppCallBack {
        public void onDateChange() {
            memberOrderMyOrderGet.page = 1;
            memberOrderMyOrderGet.status = "3";
            memberOrderMyOrderGet.execute(context);
        }

        public void onPay() {
            memberOrderMyOrderGet.page = 1;
            memberOrderMyOrderGet.status = "0";
            memberOrderMyOrderGet.execute(context);
        }
    }
}
