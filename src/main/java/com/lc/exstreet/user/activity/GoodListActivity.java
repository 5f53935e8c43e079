/*
 * Lists mall goods in pages. The intent's filters are copied once into a single
 * ShopGoodsGoodsListGet, which every later load reuses. Sort choices from ScreenOneView set order
 * and rank and reload from page 1. The search button swaps in the typed keyword, pull-to-refresh
 * reloads page 1, and load-more asks for the next page while items remain. Each reply is kept in
 * currentInfo for the paging test and either replaces or extends the adapter's list.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodListAdapter;
import com.lc.exstreet.user.conn.ShopGoodsGoodsListGet;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.view.ScreenOneView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 商品列表: the mall's goods filtered by a goods type ("goods_id"), a keyword ("title") and a
 * class ("class_id"), any of them empty; sorted by ScreenOneView, searched and paged.
 */
public class GoodListActivity extends BaseActivity {

    @BoundView(R.id.good_list_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.good_list_empty)
    private View emptyView;

    @BoundView(R.id.good_list_screen)
    private ScreenOneView screenOneView;

    private GoodListAdapter goodListAdapter;

    /**
     * The last reply. Its total, current_page and per_page decide whether another page exists, and
     * it stays null until the first reply.
     */
    private ShopGoodsGoodsListGet.Info currentInfo;

    private ShopGoodsGoodsListGet shopGoodsGoodsListGet = new ShopGoodsGoodsListGet(new AsyCallBack<ShopGoodsGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopGoodsGoodsListGet.Info info) throws Exception {
            currentInfo = info;
            onScreenCallBack.handler(context);
            // Type 1 is a further page; any other load replaces the list.
            if (type == 1) {
                goodListAdapter.addList(info.list);
            } else {
                goodListAdapter.setList(info.list);
                // The empty view is updated only when the list is replaced, so an appended page
                // never hides or shows it.
                emptyView.setVisibility(info.list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both loading indicators are stopped after every reply, because the same request
            // serves refresh, sort, search and load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    /**
     * The goods of one goods type.
     */
    public static void StartActivity(Context context, String goods_id) {
        // Opens the list with an empty keyword and class, leaving goods_id as the only filter
        // passed.
        StartActivity(context, goods_id, "", "");
    }

    public static void StartActivity(Context context, String goods_id, String title, String class_id) {
        context.startActivity(new Intent(context, GoodListActivity.class)
                .putExtra("goods_id", goods_id)
                .putExtra("title", title)
                .putExtra("class_id", class_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_good_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        shopGoodsGoodsListGet.goods_id = extra("goods_id");
        shopGoodsGoodsListGet.title = extra("title");
        shopGoodsGoodsListGet.class_id = extra("class_id");
        // The search box starts with the keyword that opened the screen.
        setKeyword(shopGoodsGoodsListGet.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodListAdapter = new GoodListAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current sort, keyword and form, and only resets the page.
                shopGoodsGoodsListGet.pagenum = 1;
                shopGoodsGoodsListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // For example, total 25 on page 2 at 10 per page gives 25 > 20, so page 3 is
                // requested. On page 3, 25 > 30 fails and loading just stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    shopGoodsGoodsListGet.pagenum = currentInfo.current_page + 1;
                    // Type 1 makes onSuccess append this page instead of replacing the list.
                    shopGoodsGoodsListGet.execute(context, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        });
        screenOneView.setOnScreenCallBack(onScreenCallBack);
        // Lists in the overall order.
        screenOneView.refresh();
    }

    /**
     * Missing extras become empty strings, so the post never carries null filters.
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * Searches the keyword within the same goods type and class.
     */
    @Override
    public void onRightClick(View v) {
        // The search starts again from page 1 and keeps the current sort and class.
        shopGoodsGoodsListGet.pagenum = 1;
        shopGoodsGoodsListGet.title = getKeyword();
        shopGoodsGoodsListGet.execute(context);
    }

    private ScreenOneView.OnScreenCallBack onScreenCallBack = new ScreenOneView.OnScreenCallBack() {
        @Override
        public void onMultiple() {
            // Empty order and rank ask for the default overall order.
            list("", "");
        }

        @Override
        public void onVolume() {
            // Best sellers come first.
            list("sale_number", "desc");
        }

        @Override
        public void onBoutique() {
            list("create_time", "");
        }

        @Override
        public void onPrice(int order) {
            // Order 1 sorts ascending, and any other value sorts descending.
            list("price", order == 1 ? "asc" : "desc");
        }

        @Override
        public void onForm(boolean isForm) {
            // Regroups the goods shown; later pages come in the same form.
            shopGoodsGoodsListGet.isForm = isForm;
            ((BaseArrayList) goodListAdapter.getList()).form(isForm, new BaseArrayList.OnForm() {
                @Override
                public void finish() {
                    goodListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Every sort change starts from page 1 and, with no type given, replaces the list.
     */
    private void list(String order, String rank) {
        shopGoodsGoodsListGet.pagenum = 1;
        shopGoodsGoodsListGet.order = order;
        shopGoodsGoodsListGet.rank = rank;
        shopGoodsGoodsListGet.execute(context);
    }
}
