/*
 * Loads the hot-sale category tabs first, then the ranked goods of one category, and swaps in an
 * empty view when that category has none. The tab request's callback installs the tab-click
 * handler, which fills the sub-category row and reloads goods. Sub-category picks and
 * pull-to-refresh reuse the same goods request, whose parenTid field carries the chosen category
 * between calls. Both callbacks use the hot-sale group read from the intent, so it is read before
 * the tab request starts.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HotSaleAdapter;
import com.lc.exstreet.user.adapter.HotSaleClassilyAdapter;
import com.lc.exstreet.user.conn.HotSaleGoodsListGet;
import com.lc.exstreet.user.conn.HotSaleTypeListGet;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.view.ClassilyTabView;
import com.lc.exstreet.user.view.ClassilyTwoTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 热销榜 of one hot-sale group (the "HotSaleItem" extra): the hot-sale categories as tabs, with the
 * group's own category picked first, and the ranked goods of the picked category or sub-category.
 */
public class HotSaleClassilyActivity extends BaseActivity {

    @BoundView(R.id.hot_sale_classily_tab)
    private ClassilyTabView classilyTabView;
    @BoundView(R.id.hot_sale_classily_two_tab)
    private ClassilyTwoTabView classilyTwoTabView;
    @BoundView(R.id.hot_sale_classily_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.hot_sale_classily_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private HotSaleClassilyAdapter adapter;
    private HotSaleAdapter.HotSaleItem hotSaleItem;

    /**
     * Its callback also installs the tab-click handler, so tabs react only after this request has
     * succeeded.
     */
    private HotSaleTypeListGet hotSaleTypeListGet = new HotSaleTypeListGet(new AsyCallBack<ClassilyTabItem>() {
        @Override
        public void onSuccess(String toast, int type, ClassilyTabItem item) throws Exception {
            item.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                @Override
                public void onItemClick(ClassilyItem classilyItem) {
                    classilyTwoTabView.load(classilyItem.list);
                    hotSaleGoodsListGet.parenTid = classilyItem.id;
                    hotSaleGoodsListGet.execute(context);
                }
            };
            // With no tabs there is nothing to pick, so goods load at once for the group's own id.
            if (item.list.isEmpty()) {
                classilyTabView.load(item);
                hotSaleGoodsListGet.parenTid = hotSaleItem.id;
                hotSaleGoodsListGet.execute(context);
                return;
            }
            // The group's own category when it is among the tabs, else the first tab.
            String id = item.list.get(0).id;
            // Every tab is checked and the last match wins. For example, with tabs 3, 7, 9 and
            // group id 7 the pick is 7; with group id 5 it stays the first tab, 3.
            for (ClassilyItem classilyItem : item.list) {
                if (classilyItem.id.equals(hotSaleItem.id)) {
                    id = classilyItem.id;
                }
            }
            classilyTabView.load(item, id);
        }
    });

    private HotSaleGoodsListGet hotSaleGoodsListGet = new HotSaleGoodsListGet(new AsyCallBack<HotSaleGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, HotSaleGoodsListGet.Info info) throws Exception {
            adapter.setList(info.list);
            // An empty list hides the recycler view and shows the shared empty view with this
            // screen's image and text. A non-empty list restores the recycler view.
            if (info.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_6);
                emptyTv.setText("暂无商品");
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after success or failure, so the pull-to-refresh spinner stops either way.
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_hot_sale_classily);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        hotSaleItem = (HotSaleAdapter.HotSaleItem) getIntent().getSerializableExtra("HotSaleItem");
        // An empty group title falls back to the default 热销榜.
        setTitleName(TextUtils.isEmpty(hotSaleItem.title) ? "热销榜" : hotSaleItem.title);
        // Goods come in one request with no paging, so only pull-to-refresh is enabled.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter = new HotSaleClassilyAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses parenTid as it was last set, so it reloads the category or
                // sub-category picked most recently.
                hotSaleGoodsListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        classilyTwoTabView.setOnItemClickCallBack(new ClassilyTwoTabView.OnItemClickCallBack() {
            @Override
            public void onItemClick(ClassilyItem item) {
                // A sub-category pick overwrites parenTid, so a later refresh reloads this
                // sub-category, not its parent.
                hotSaleGoodsListGet.parenTid = item.id;
                hotSaleGoodsListGet.execute(context);
            }
        });
        hotSaleTypeListGet.execute(this);
    }
}
