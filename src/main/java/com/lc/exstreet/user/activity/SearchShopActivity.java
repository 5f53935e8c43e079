/*
 * Lists shops matching a keyword, starting with one passed in the launching intent under
 * "keyword", and allows new searches from the title bar. A single ShopShopListGet object holds the
 * title and page. The first load, refresh, load-more and new searches all change and resend that
 * object. Each response is kept in currentInfo, which decides whether load-more fetches another
 * page, while the what tag chooses between replacing and appending rows.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.SearchShopAdapter;
import com.lc.exstreet.user.conn.ShopShopListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SearchShopActivity extends BaseActivity {

    private ShopShopListGet.Info currentInfo;
    private SearchShopAdapter searchShopAdapter;
    @BoundView(R.id.search_shop_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.search_shop_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private ShopShopListGet shopShopListGet = new ShopShopListGet(new AsyCallBack<ShopShopListGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, ShopShopListGet.Info info) throws Exception {
            currentInfo = info;
            // A what of 0 marks a first page: rows are replaced, and the empty view is shown when
            // none came back. Other values append.
            if (what == 0) {
                searchShopAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_4);
                    emptyTv.setText("没有找到您想要的店铺\n换一个关键词吧");
                }else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }

            } else {
                searchShopAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after every request, so both spinners are stopped whichever one started.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_search_shop);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        // The intent keyword is both sent as the title and shown in the search box, so the box and
        // the request start out matching.
        shopShopListGet.title = getIntent().getStringExtra("keyword");
        setKeyword(shopShopListGet.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopShopListGet.page = 1;
                shopShopListGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // With total 12, current_page 1 and per_page 10, 12 > 10 is true, so page 2 is
                // fetched. After that, 12 > 20 is false and nothing is sent.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopShopListGet.page = currentInfo.current_page + 1;
                    shopShopListGet.execute(context, false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // The adapter is attached before the first execute below, since onSuccess calls setList on
        // it.
        searchShopAdapter = new SearchShopAdapter(this);
        recyclerView.setAdapter(searchShopAdapter);
        shopShopListGet.execute(context);
    }

    @Override
    public void onRightClick(View v) {
        shopShopListGet.title = getKeyword();
        // title is overwritten whether or not the keyword is empty, but page is reset only when a
        // search is actually sent.
        if (shopShopListGet.title.equals("")) {
            UtilToast.show("请输入搜索关键字");
        } else {
            shopShopListGet.page = 1;
            shopShopListGet.execute(this);
        }
    }

}
