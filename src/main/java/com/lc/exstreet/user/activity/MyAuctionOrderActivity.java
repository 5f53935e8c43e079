/*
 * Shows the user's auction orders under four tabs, backed by two requests: a selling list for the
 * first tab and a status-filtered order list for the other three. onClick resets every tab and
 * both page counters, then highlights the chosen tab and fires the matching request. The state
 * field remembers whether the selling request ("0") or the status request ("1") is active, so
 * pull-to-refresh repeats the right one. Both callbacks share the same empty and error handling,
 * switching between the recycler and emptyView, and both stop the refresh and load-more spinners
 * in onEnd. CallBakc lets outside code reload the status list with a new status.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyAuctionOrderAdapter;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.conn.MemberAuctionOrderMyOrderGet;
import com.lc.exstreet.user.conn.MemberAuctionOrderSellingGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyAuctionOrderActivity extends BaseActivity {

    @BoundView(R.id.my_auction_order_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.my_auction_order_acutioning)
    private TextView acutioning;

    @BoundView(R.id.my_auction_order_take)
    private TextView take;

    @BoundView(R.id.my_auction_order_receiving)
    private TextView receiving;

    @BoundView(R.id.my_auction_order_complete)
    private TextView complete;

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    @BoundView(R.id.my_auction_order_empty_view)
    private View emptyView;

    private MyAuctionOrderAdapter myOrderAdapter;

    private MemberAuctionOrderMyOrderGet.Info currentInfo;

    /**
     * "0" means the selling tab is active; any other value sends refresh to memberOrderMyOrderGet.
     * It starts as "0" to match the tab selected at layout init.
     */
    private String state = "0";

    /**
     * Every reply replaces the adapter list. An empty list swaps in the empty-order image and
     * message, while a failure shows the network-error image instead. onEnd stops both spinners.
     */
    private MemberAuctionOrderSellingGet memberAuctionOrderSellingGet = new MemberAuctionOrderSellingGet(new AsyCallBack<MemberAuctionOrderSellingGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object info, MemberAuctionOrderSellingGet.Info data) throws Exception {
            myOrderAdapter.setList(data.list);
            if (data.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_tv_order);
                emptyTv.setText("还没有相关的订单呢");
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyIv.setImageResource(R.mipmap.no_http);
            emptyTv.setText("请检查网络连接");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    private MemberAuctionOrderMyOrderGet memberOrderMyOrderGet = new MemberAuctionOrderMyOrderGet(new AsyCallBack<MemberAuctionOrderMyOrderGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberAuctionOrderMyOrderGet.Info data) throws Exception {
            // Only type 0 updates the list; replies of any other type are stored in currentInfo
            // but otherwise ignored.
            currentInfo = data;
            switch (type) {
                case 0:
                    myOrderAdapter.setList(data.list);
                    if (data.list.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyIv.setImageResource(R.mipmap.empty_tv_order);
                        emptyTv.setText("还没有相关的订单呢");
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyIv.setImageResource(R.mipmap.no_http);
            emptyTv.setText("请检查网络连接");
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
        setContentViewAsy(R.layout.activity_my_auction_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setAppCallBack(new CallBakc());
        setTitleName("我的拍卖");
        recyclerView.setAdapter(myOrderAdapter = new MyAuctionOrderAdapter(this));
        recyclerView.setLayoutManager(this.myOrderAdapter.verticalLayoutManager(this));
        // Paging is off, so each tab shows only its first page; onLoadMore below just stops the
        // spinner if it is triggered.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh does not reset page, so it reloads whatever page onClick last set, which
                // is 1.
                if (state.equals("0")) {
                    memberAuctionOrderSellingGet.execute(MyAuctionOrderActivity.this, false);
                } else {
                    memberOrderMyOrderGet.execute(MyAuctionOrderActivity.this, false);
                }
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });
        // Selects the first tab on start, which sets state back to "0" and loads the selling list.
        onClick(acutioning);
    }

    @Override
    public void onRightItemClick(View v) {
        startVerifyActivity(SearchOrderActivity.class);
    }

    public void setTab(TextView textView, boolean bo) {
        if (bo) {
            textView.setTextColor(getResources().getColor(R.color.e7));
            textView.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            textView.setTextColor(getResources().getColor(R.color.s72));
            textView.setBackgroundColor(getResources().getColor(R.color.eight0));
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.INSTANCE.removeAppCallBack(MyOrderAdapter.MyOrderWXCallBack.class);
        super.onDestroy();
    }

    public void onClick(View view) {
        // All tabs are cleared and state is set to "1" first, so an unknown view id leaves no tab
        // highlighted and sends no request.
        setTab(acutioning, false);
        state = "1";
        setTab(take, false);
        setTab(receiving, false);
        setTab(complete, false);
        // Both page counters go back to 1 on every switch, so a new tab starts from its first
        // page.
        memberOrderMyOrderGet.page = 1;
        memberAuctionOrderSellingGet.page = 1;
        switch (view.getId()) {
            case R.id.my_auction_order_acutioning:
                setTab(acutioning, true);
                state = "0";
                memberAuctionOrderSellingGet.execute(context);
                break;
            case R.id.my_auction_order_take:
                setTab(take, true);
                // The last three tabs differ only in the status code sent with the same request.
                memberOrderMyOrderGet.status = "0";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_auction_order_receiving:
                setTab(receiving, true);
                memberOrderMyOrderGet.status = "2";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_auction_order_complete:
                setTab(complete, true);
                memberOrderMyOrderGet.status = "3";
                memberOrderMyOrderGet.execute(context);
                break;
            default:
                break;
        }
    }

    /**
     * Registered through setAppCallBack so outside code can reload the status list with any status
     * string. It resets the page to 1 but leaves the highlighted tab and state unchanged.
     */
    public class CallBakc implements AppCallBack {
        public void onDateChange(String status) {
            memberOrderMyOrderGet.page = 1;
            memberOrderMyOrderGet.status = status;
            memberOrderMyOrderGet.execute(context);
        }
    }
}
