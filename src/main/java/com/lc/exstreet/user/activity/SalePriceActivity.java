/*
 * Shows a two-column grid of sale goods, filtered by a two-level category picker, with
 * pull-to-refresh and paged loading. Layout init fetches the category tree first. That fetch's
 * success wires the top tab view so that picking a category fills the second-level header strip
 * and reloads the list, then loads the first page. Every list request goes through the single
 * saleSaleListGet object, whose page and parenTid fields are set before each execute, so the last
 * chosen category stays in effect for later refreshes and load-mores. currentInfo keeps the latest
 * response and decides whether another page exists.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.SalePriceAdapter;
import com.lc.exstreet.user.conn.SaleSaleListGet;
import com.lc.exstreet.user.conn.SaleSaleTypeGet;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.view.ClassilyTabView;
import com.lc.exstreet.user.view.ClassilyTwoTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;

public class SalePriceActivity extends BaseActivity {

    /**
     * Built in code and added as a recycler header instead of being bound from the layout, so it
     * scrolls together with the grid.
     */
    private ClassilyTwoTabView classilyTwoTabView;

    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(R.id.sale_price_empty_view)
    private View emptyView;

    @BoundView(R.id.sale_price_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.sale_price_classily_tab)
    private ClassilyTabView classilyTabView;
    private SalePriceAdapter salePriceAdapter;
    /**
     * Paging data of the most recent list response, whether a first page or an appended one. It is
     * null until a list request succeeds, and while it is null load-more just closes its footer.
     */
    private SaleSaleListGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sale_price);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setTitleName("天天特价");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        recyclerView.addHeaderView(classilyTwoTabView = new ClassilyTwoTabView(this));
        classilyTwoTabView.setOnItemClickCallBack(new ClassilyTwoTabView.OnItemClickCallBack() {
            @Override
            public void onItemClick(ClassilyItem item) {
                // A second-level pick restarts at page 1 and stores its id on the shared request,
                // so later refreshes and load-mores stay in this category.
                saleSaleListGet.page = 1;
                saleSaleListGet.parenTid = item.id;
                saleSaleListGet.execute(context);
            }
        });

        recyclerView.setAdapter(salePriceAdapter = new SalePriceAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of whichever category was last chosen, because parenTid
                // is left untouched.
                saleSaleListGet.page = 1;
                saleSaleListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while total exceeds the items covered so far. For
                // example, total 25, per_page 10 and current_page 2 gives 25 > 20, so page 3 is
                // requested; at current_page 3 the check 25 > 30 fails and only the footer is
                // closed.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    saleSaleListGet.page = currentInfo.current_page + 1;
                    // onSuccess replaces the list only when type is 0 and appends otherwise; this
                    // call passes 1 as the extra argument, unlike the first-page requests.
                    saleSaleListGet.execute(context, false, 1);
                } else {
                    // Without this the load-more footer would keep spinning, since no request is
                    // made and so no onEnd follows.
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // Categories load first; the first list load is chained from their success callback.
        saleSaleTypeGet.execute(this);
    }

    private SaleSaleTypeGet saleSaleTypeGet = new SaleSaleTypeGet(new AsyCallBack<ClassilyTabItem>() {
        @Override
        public void onSuccess(String toast, int type, final ClassilyTabItem item) throws Exception {
            // The click handler is set on the response item before it is loaded into the tab view.
            // A top-level click fills the header strip with that category's children and reloads
            // page 1 filtered by the clicked category.
            item.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                @Override
                public void onItemClick(ClassilyItem item2) {
                    classilyTwoTabView.load(item2.list);
                    saleSaleListGet.page = 1;
                    saleSaleListGet.parenTid = item2.id;
                    saleSaleListGet.execute(context);
                }
            };
            classilyTabView.load(item, null);
            // This first list load uses the request's current page and parenTid, which no click
            // has set yet.
            saleSaleListGet.execute(context);
        }
    });

    private SaleSaleListGet saleSaleListGet = new SaleSaleListGet(new AsyCallBack<SaleSaleListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, SaleSaleListGet.Info saleSaleListInfo) throws Exception {

            // Stored before the branch so that load-more sees the newest page numbers after both
            // first and appended pages.
            currentInfo = saleSaleListInfo;
            if (type == 0) {
                salePriceAdapter.setList(saleSaleListInfo.list);
                // The empty state is checked only for first-page results; an empty appended page
                // leaves the grid as it is.
                if (saleSaleListInfo.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_6);
                    emptyTv.setText("暂无商品");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                salePriceAdapter.addList(saleSaleListInfo.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both the refresh header and the load-more footer are closed, because this handler
            // does not know which of them started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            Http.getInstance().dismiss();
        }
    });

}
