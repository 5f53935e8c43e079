/*
 * Searches the current user's orders by a typed keyword and shows them in a pull-to-refresh,
 * load-more list. The search button fills one shared MemberOrderMyOrderGet request with status,
 * page 1 and the keyword. Refresh and load-more reuse that same object, so they keep the last
 * keyword and change only the page. Each response is stored in currentInfo, which load-more reads
 * to decide whether another page exists.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.conn.MemberOrderMyOrderGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SearchOrderActivity extends BaseActivity {

    /**
     * Last response received. It stays null until the first request succeeds, and until then
     * load-more only ends its spinner.
     */
    private MemberOrderMyOrderGet.Info currentInfo;
    private MyOrderAdapter myOrderAdapter;
    @BoundView(R.id.search_order_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.search_order_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private MemberOrderMyOrderGet memberOrderMyOrderGet = new MemberOrderMyOrderGet(new AsyCallBack<MemberOrderMyOrderGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, MemberOrderMyOrderGet.Info info) throws Exception {
            currentInfo = info;
            // what is the tag passed to execute. 0 marks a fresh first page, which replaces the
            // rows and switches between the list and the empty view. Any other value appends a
            // further page.
            if (what == 0) {
                myOrderAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_tv_order);
                    emptyTv.setText("还没有相关的订单呢");
                }else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            } else {
                myOrderAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both calls run after every request, so whichever spinner started is stopped.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_search_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        myOrderAdapter = new MyOrderAdapter(this);
        recyclerView.setAdapter(myOrderAdapter);
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {


            @Override
            public void onRefresh() {
                // Only page is reset, so status and title from the last search stay in place and
                // the refresh repeats that search.
                memberOrderMyOrderGet.page = 1;
                memberOrderMyOrderGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds the rows already covered. With total 25 and
                // per_page 10, page 2 gives 25 > 20, so page 3 is requested. On page 3, 25 > 30 is
                // false.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderMyOrderGet.page = currentInfo.current_page + 1;
                    memberOrderMyOrderGet.execute(context, false, 1);
                } else {
                    // No request is sent here, so the spinners must be stopped directly.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }


    @Override
    public void onRightClick(View v) {
        // These fields are set before the empty check, so an empty keyword still overwrites page
        // and title on the shared request that later refreshes send.
        memberOrderMyOrderGet.status = "all";
        memberOrderMyOrderGet.page = 1;
        memberOrderMyOrderGet.title = getKeyword();
        if (memberOrderMyOrderGet.title.isEmpty()) {
            UtilToast.show("请输入搜索关键字");
        } else {
            memberOrderMyOrderGet.execute(context);
        }


    }
}
