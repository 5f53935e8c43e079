/*
 * Pages through the distribution orders of the one user whose id arrives in the launching intent's
 * "user_id" extra. It uses the same in-progress/completed toggle and the same refresh and
 * load-more flow as the first-level order list. The request callback reuses the first-level order
 * list's Info type and keeps the paging info in currentInfo for the next onLoadMore. It replaces
 * the list on a first page and appends otherwise; no empty-state view is shown here.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.DistributionOrderLsitAdapter;
import com.lc.exstreet.user.conn.MemberDistributionOrderListAsyGet;
import com.lc.exstreet.user.conn.MemberDistributionOrderOrderListAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 分销订单列表 二级
 */
public class DistributionOrderOrderActivity extends BaseActivity {
    @BoundView(R.id.distributionorderorder_recyclerview)
    private XRecyclerView recyclerView;
    private DistributionOrderLsitAdapter distributionOrderLsitAdapter;

    private MemberDistributionOrderListAsyGet.Info currentInfo;

    /* 0 交易中 1是已完成  异步的时候需要用  */
    private String asyType = "0";
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_distribution_order_order);
    }

    @Override
    public void onRightClick(View v) {
        asyType = asyType.equals("0") ? "1" : "0";  // 修改异步的类型
        setRightName(asyType.equals("0") ? "交易中订单" : "已完成订单");
        asyGet.page = "1"; // 修改页数
        asyGet.type = asyType; // 修改类型
        asyGet.execute(this);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销订单");
        setRightName("交易中订单");

        // This is null when the extra is missing. It is copied onto asyGet once below, and later
        // refreshes and page loads reuse that same request object, so the id carries over to them.
        user_id=getIntent().getStringExtra("user_id");

        recyclerView.setAdapter(distributionOrderLsitAdapter = new DistributionOrderLsitAdapter(this));
        recyclerView.setLayoutManager(distributionOrderLsitAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                asyGet.page = "1";
                asyGet.type = asyType;
                asyGet.execute(DistributionOrderOrderActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                // The paging rule matches the first-level list: with total 25, current_page 2 and
                // per_page 10, 25 > 20 requests page 3; otherwise the spinners just stop.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    asyGet.page = (currentInfo.current_page + 1) + "";
                    asyGet.type = asyType;
                    asyGet.execute(context, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

        asyGet.user_id=user_id;
        asyGet.page = "1";
        asyGet.type = asyType;
        asyGet.execute(this);
    }

    /**
     * 分销订单列表
     */
    private MemberDistributionOrderOrderListAsyGet asyGet = new MemberDistributionOrderOrderListAsyGet(new AsyCallBack<MemberDistributionOrderListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, MemberDistributionOrderListAsyGet.Info data) throws Exception {
            currentInfo = data;
            // A what of 0 comes from the first-page calls, which pass no what value. The load-more
            // call passes 1 and lands in the append branch.
            if (what == 0) {
                distributionOrderLsitAdapter.setList(data.list);
            } else {
                distributionOrderLsitAdapter.addList(data.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });
}
