/*
 * Shows the member's distribution orders in a paged pull-to-refresh list, and the title bar's
 * right button switches between orders in progress and completed orders. Every load reuses the
 * single asyGet request: the caller sets its page and type fields, then executes it. Its callback
 * records the paging info in currentInfo and either replaces or appends to the adapter's list. An
 * empty first page swaps the list for an empty-state view.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.DistributionOrderLsitAdapter;
import com.lc.exstreet.user.conn.MemberDistributionOrderListAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 分销订单
 */
public class DistributionOrderActivity extends BaseActivity {
    @BoundView(R.id.distributionorder_recyclerview)
    private XRecyclerView recyclerView;
    private DistributionOrderLsitAdapter distributionOrderLsitAdapter;
    @BoundView(R.id.distributionorde_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    /**
     * Paging info from the latest successful response. It is null until then, so onLoadMore stops
     * at once before the first page arrives.
     */
    private MemberDistributionOrderListAsyGet.Info currentInfo;

    /* 0 交易中 1是已完成  异步的时候需要用  */
    private String asyType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_distribution_order);
    }

    @Override
    public void onRightClick(View v) {
        // Flips between "0" and "1". Page goes back to 1 because the old page number belongs to
        // the other type, and no what value is passed, so the success handler replaces the list
        // instead of appending.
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

        recyclerView.setAdapter(distributionOrderLsitAdapter = new DistributionOrderLsitAdapter(this));
        recyclerView.setLayoutManager(distributionOrderLsitAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                asyGet.page = "1";
                asyGet.type = asyType;
                asyGet.execute(DistributionOrderActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while the total exceeds current_page * per_page. For
                // example, with total 25, page 2 and 10 per page, 25 > 20 requests page 3; with
                // total 20 it just stops the spinners.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    asyGet.page = (currentInfo.current_page + 1) + "";
                    asyGet.type = asyType;
                    // The trailing 1 marks a load-more call, and the success handler appends
                    // whenever what is not 0.
                    asyGet.execute(context, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

        asyGet.page = "1";
        asyGet.type = asyType;
        asyGet.execute(this);
    }

    /**
     * 分销订单列表
     */
    private MemberDistributionOrderListAsyGet asyGet = new MemberDistributionOrderListAsyGet(new AsyCallBack<MemberDistributionOrderListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, MemberDistributionOrderListAsyGet.Info data) throws Exception {
            // Stored for first pages and appended pages alike, so the next onLoadMore continues
            // from the page just received.
            currentInfo = data;
            if (what == 0) {
                distributionOrderLsitAdapter.setList(data.list);
                // Only a first page is checked for emptiness; an empty appended page leaves the
                // list unchanged.
                if (data.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_3);
                    emptyTv.setText("暂无没有数据 \n 加油吧");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                distributionOrderLsitAdapter.addList(data.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after success or failure, so both spinners stop either way.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });
}
