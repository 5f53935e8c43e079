/*
 * Shows a paged goods list for one shop category, with keyword search, sort options and a switch
 * between list forms. A single ShopGoodsListGet holds every filter: the intent fills in keyword,
 * shop and category, the sort callbacks set order and rank, and each new query resets pagenum to
 * 1. A response of type 0 is a fresh query, which replaces the list and toggles the empty view;
 * type 1 is a further page, which is appended. currentInfo keeps the latest paging totals that
 * onLoadMore checks.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ShopClassilyGoodAdapter;
import com.lc.exstreet.user.conn.ShopGoodsListGet;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.view.ScreenOneView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ShopClassilyGoodActivity extends BaseActivity {

    @BoundView(R.id.shop_classily_good_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.shop_classily_good_empty_view)
    private View emptyView;

    @BoundView(R.id.shop_classily_screen)
    private ScreenOneView screenOneView;

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private ShopClassilyGoodAdapter shopClassilyGoodAdapter;

    private ShopGoodsListGet shopGoodsListGet = new ShopGoodsListGet(new AsyCallBack<ShopGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsListGet.Info item) throws Exception {
            currentInfo = item;
            onScreenCallBack.handler(context);
            // Only onLoadMore passes type 1, so every other request lands here and replaces the
            // whole list.
            if (type == 0) {
                shopClassilyGoodAdapter.setList(item.list);
                if (item.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_4);
                    emptyTv.setText("没有找到您想要的宝贝\n换一个关键词吧");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                shopClassilyGoodAdapter.addList(item.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the refresh and the load-more indicators at the end of any request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    private ShopGoodsListGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_classily_good);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        setKeyword(getIntent().getStringExtra("keyword"));
        // The intent keyword seeds both the title bar field and the request title, so the first
        // query matches what the user sees.
        shopGoodsListGet.title = getIntent().getStringExtra("keyword");
        shopGoodsListGet.user_id = getIntent().getStringExtra("shop_id");
        shopGoodsListGet.parenTid = getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopClassilyGoodAdapter = new ShopClassilyGoodAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopGoodsListGet.pagenum = 1;
                shopGoodsListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds the items covered so far. With total 45,
                // current_page 2 and per_page 20, 45 > 40, so page 3 is requested; at current_page
                // 3, 60 covers 45 and loading stops. Before any response currentInfo is null and
                // nothing loads.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopGoodsListGet.pagenum = currentInfo.current_page + 1;
                    shopGoodsListGet.execute(context, false, 1);
                } else {
                    // The indicators must be cleared here too, otherwise the footer keeps spinning
                    // when there is no next page.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        screenOneView.setOnScreenCallBack(onScreenCallBack);
        // This method executes no request itself; the first listing depends on what refresh()
        // triggers through onScreenCallBack.
        screenOneView.refresh();
    }

    @Override
    public void onRightClick(View v) {
        // An empty keyword only shows a toast and sends nothing.
        if (TextUtils.isEmpty(getKeyword())) {
            UtilToast.show("请输入搜索关键字");
            return;
        }
        // A new search starts again at page 1 and keeps the current order and rank.
        shopGoodsListGet.pagenum = 1;
        shopGoodsListGet.title = getKeyword();
        shopGoodsListGet.execute(context);
    }

    private ScreenOneView.OnScreenCallBack onScreenCallBack = new ScreenOneView.OnScreenCallBack() {
        @Override
        public void onMultiple() {
            shopGoodsListGet.pagenum = 1;
            // The default sort clears both order and rank.
            shopGoodsListGet.rank = "";
            shopGoodsListGet.order = "";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onVolume() {
            shopGoodsListGet.pagenum = 1;
            shopGoodsListGet.rank = "desc";
            shopGoodsListGet.order = "sale_number";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onBoutique() {
            shopGoodsListGet.pagenum = 1;
            shopGoodsListGet.rank = "";
            shopGoodsListGet.order = "create_time";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onPrice(int order) {
            shopGoodsListGet.pagenum = 1;
            shopGoodsListGet.order = "price";
            // 1 means ascending; any other value sorts descending.
            shopGoodsListGet.rank = order == 1 ? "asc" : "desc";
            shopGoodsListGet.execute(context);
        }

        @Override
        public void onForm(boolean isForm) {
            // Assumes the adapter's list is a BaseArrayList. The list is re-formed in place, the
            // adapter is refreshed once form reports finish, and isForm is also recorded on the
            // request.
            BaseArrayList baseArrayList = (BaseArrayList) (shopClassilyGoodAdapter.getList());
            shopGoodsListGet.isForm = isForm;
            baseArrayList.form(isForm, new BaseArrayList.OnForm() {
                @Override
                public void finish() {
                    shopClassilyGoodAdapter.notifyDataSetChanged();
                }
            });
        }
    };

}
