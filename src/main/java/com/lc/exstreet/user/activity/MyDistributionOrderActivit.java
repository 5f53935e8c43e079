/*
 * Lists the distribution orders for one user passed in by intent, with pull-to-refresh and paging.
 * onAsyLayoutInit fills the header from the nickname and brokerage extras, then loads page 1 for
 * user_id. Refresh also reloads page 1, and load-more requests the next page while more pages
 * remain. Replies of type 0 replace the list and any other type appends to it, while currentInfo
 * keeps the last paging data.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyDistributionOrderLsitAdapter;
import com.lc.exstreet.user.conn.MemberMyDistributionOrderListAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyDistributionOrderActivit extends BaseActivity{

    @BoundView(R.id.mydistributionorder_recyclerview)
    private XRecyclerView recyclerView;

    @BoundView(R.id.mydistributionorder_rl)
    private ViewGroup viewGroup;

    private MyDistributionOrderLsitAdapter adapter;

    private MemberMyDistributionOrderListAsyGet.Info currentInfo;

    private MemberMyDistributionOrderListAsyGet asyGet = new MemberMyDistributionOrderListAsyGet(new AsyCallBack<MemberMyDistributionOrderListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object info, MemberMyDistributionOrderListAsyGet.Info data) throws Exception {
            currentInfo = data;
            switch (type) {
                case 0:
                    adapter.setList(data.list);
                    break;
                default:
                    adapter.addList(data.list);
                    break;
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
        setContentViewAsy(R.layout.activity_my_distribution_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销订单");
        ((TextView) viewGroup.getChildAt(0)).setText("昵称 : " + getIntent().getStringExtra("nickname"));
        ((TextView) viewGroup.getChildAt(1)).setText("佣金 : " + getIntent().getStringExtra("brokerage") + "元");
        recyclerView.setAdapter(adapter = new MyDistributionOrderLsitAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                asyGet.page = "1";
                asyGet.execute(MyDistributionOrderActivit.this, false);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total exceeds the rows already covered. With total 25,
                // current_page 2 and per_page 10, 25 > 20, so page 3 is requested; with total 20
                // the spinners are just stopped. Nothing is requested before the first reply sets
                // currentInfo.
                if (null != currentInfo && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    asyGet.page = (currentInfo.current_page + 1) + "";
                    // Type 1 sends the reply to the default branch of onSuccess, which appends to
                    // the list instead of replacing it.
                    asyGet.execute(MyDistributionOrderActivit.this, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
        asyGet.user_id = getIntent().getStringExtra("user_id");
        asyGet.page = "1";
        asyGet.execute(this);
    }
}
