/*
 * Lists the user's lottery orders under three status tabs, whose status values are "0", "1" and
 * "2". A tab click highlights that tab, writes its status into the shared request and runs it. The
 * callback replaces the whole list, shows an empty message when no rows come back, and shows a
 * network image on failure. Load-more is switched off, and refresh reruns the last status. A
 * registered AppCallBack lets other code reload the list with any status string.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyLotteryAdapter;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.conn.MyLotteryGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyLotteryActivity extends BaseActivity {
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.my_lottery_order_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.my_lottery_order_noget)
    private TextView noget;
    @BoundView(R.id.my_lottery_order_receiving)
    private TextView receiving;
    @BoundView(R.id.my_lottery_order_complete)
    private TextView complete;
    @BoundView(R.id.my_lottery_order_empty_view)
    private View emptyView;

    private MyLotteryAdapter myOrderAdapter;
    private MyLotteryGet.Info currentInfo;

    /**
     * There is no paging, so every success replaces the whole list.
     */
    private MyLotteryGet memberOrderMyOrderGet = new MyLotteryGet(new AsyCallBack<MyLotteryGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyLotteryGet.Info info) throws Exception {
            currentInfo = info;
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
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure the list is hidden and the empty view shows the network image and
            // message, whatever the list held before.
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
        setContentViewAsy(R.layout.activity_my_lottery);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        // This is registered before the first request so that onDateChange can reload the list
        // from elsewhere.
        setAppCallBack(new CallBakc());
        setTitleName("我的抽奖");
        recyclerView.setAdapter(myOrderAdapter = new MyLotteryAdapter(this));
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        // With load-more disabled, any stray onLoadMore only clears its spinner.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses whatever status the last tab click or callback set, through the
                // two-argument execute form.
                memberOrderMyOrderGet.execute(MyLotteryActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });
        // The screen opens on the status "0" tab.
        onClick(noget);
    }

    @Override
    public void onRightItemClick(View v) {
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
     * All three tabs are cleared before one is highlighted. A view id outside the three leaves
     * none selected and sends no request.
     */
    public void onClick(View v) {
        setTab(noget, false);
        setTab(receiving, false);
        setTab(complete, false);
        switch (v.getId()) {
            case R.id.my_lottery_order_noget:
                setTab(noget, true);
                memberOrderMyOrderGet.status = "0";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_lottery_order_receiving:
                setTab(receiving, true);
                memberOrderMyOrderGet.status = "1";
                memberOrderMyOrderGet.execute(context);
                break;
            case R.id.my_lottery_order_complete:
                setTab(complete, true);
                memberOrderMyOrderGet.status = "2";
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
     * onDateChange sets the given status and reloads it without touching the tab highlight.
     */
    public class CallBakc implements AppCallBack {

        public void onDateChange(String status) {
            memberOrderMyOrderGet.status = status;
            memberOrderMyOrderGet.execute(context);
        }
    }
}
