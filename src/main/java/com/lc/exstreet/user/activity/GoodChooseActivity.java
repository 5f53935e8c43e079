/*
 * Pages through a shop's goods in an XRecyclerView so one can be chosen. Layout init sets the
 * shared request's user_id from the "shop_id" extra, isForm to false and promotion to empty, then
 * asks for page 1. Those fields stay on the request object, so refresh and load-more reuse them
 * and change only the page. In the response handler, what 0 replaces the list, any other value
 * appends it, and currentInfo keeps the latest page data.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodChooseListAdapter;
import com.lc.exstreet.user.conn.KeFuChooseGoodsListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class GoodChooseActivity extends BaseActivity {

    @BoundView(R.id.good_choose_recycler_view)
    private XRecyclerView xRecyclerView;

    public GoodChooseListAdapter goodChooseListAdapter;
    public KeFuChooseGoodsListGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_good_choose);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择宝贝");
        xRecyclerView.setAdapter(goodChooseListAdapter = new GoodChooseListAdapter(this));
        xRecyclerView.setLayoutManager(goodChooseListAdapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopGoodsListGet.page = 1;
                shopGoodsListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: total 30, per_page 10 and current_page 2 gives 30 > 20, so page 3 is
                // fetched. At page 3, 30 > 30 fails and loading stops. Nothing loads while
                // currentInfo is null.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopGoodsListGet.page = currentInfo.current_page + 1;
                    shopGoodsListGet.execute(context, false, 1);
                } else {
                    // Both indicators are closed so the footer stops when no page is left.
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        // The shop id is sent as user_id, and it stays set for every later page request.
        shopGoodsListGet.user_id=getIntent().getStringExtra("shop_id");
        shopGoodsListGet .isForm = false;
        shopGoodsListGet.page = 1;
        shopGoodsListGet.promotion = "";
        shopGoodsListGet.execute(context);
    }

    private KeFuChooseGoodsListGet shopGoodsListGet = new KeFuChooseGoodsListGet(new AsyCallBack<KeFuChooseGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object o, KeFuChooseGoodsListGet.Info info) throws Exception {
            // Stored before the list changes so the next onLoadMore sees the new page numbers.
            currentInfo = info;
            // Refresh passes what 0 and replaces the rows. Load-more passes 1 and appends them.
            if (what == 0) {
                goodChooseListAdapter.setList(info.list);
            } else {
                goodChooseListAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Resets both indicators after every request so another refresh or load-more can
            // start.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
}
