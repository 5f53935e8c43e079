/*
 * Drives one hot-market type list through a single paged request whose id, isShow and page fields
 * are set by load before each call. The type passed to execute comes back in onSuccess and decides
 * how the result lands. TYPE_ALL replaces the whole list and wires the category tabs,
 * TYPE_CLASSILY swaps only the goods under the kept header rows, and TYPE_MORE appends a page.
 * currentInfo holds the last response and drives both load-more and the second execute argument.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HotTypeListAdapter;
import com.lc.exstreet.user.conn.HotMarketMarketListGet;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.view.ClassilyTabView;
import com.lc.exstreet.user.view.ClassilyTwoTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * One hot-market type: its banner, its category tabs with their sub-categories, and its goods in
 * pages. Picking a category or sub-category replaces the goods and keeps the header rows.
 */
public class HotTypeActivity extends BaseActivity {

    /**
     * execute types: the whole list with its header rows, goods of a picked category, a further page.
     */
    private static final int TYPE_ALL = 0, TYPE_CLASSILY = 1, TYPE_MORE = 2;

    @BoundView(R.id.hot_type_recycler_view)
    private XRecyclerView recyclerView;

    private HotTypeListAdapter adapter;
    private HotMarketMarketListGet.Info currentInfo;
    private String typeId;

    private HotMarketMarketListGet hotMarketMarketListGet = new HotMarketMarketListGet(new AsyCallBack<HotMarketMarketListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, final HotMarketMarketListGet.Info info) throws Exception {
            currentInfo = info;
            if (type == TYPE_ALL) {
                // The last sub-category row in the list, if any. Every category tab row shares it
                // through its own ClassilyCallBack; it stays null when the list has no such row.
                HotTypeListAdapter.ClassilyTabTwoItem twoItem = null;
                for (AppRecyclerAdapter.Item item : info.list) {
                    if (item instanceof HotTypeListAdapter.ClassilyTabTwoItem) {
                        twoItem = (HotTypeListAdapter.ClassilyTabTwoItem) item;
                    }
                }
                for (AppRecyclerAdapter.Item item : info.list) {
                    if (item instanceof ClassilyTabItem) {
                        ((ClassilyTabItem) item).onItemClickCallBack = new ClassilyCallBack(twoItem);
                    }
                }
                adapter.setList(info.list);
            } else if (type == TYPE_CLASSILY) {
                // Rows of the three listed classes stay, and the rest of the list comes from
                // info.list. So the banner and both tab rows survive a category pick.
                adapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{HotTypeListAdapter.HotBannerItem.class, ClassilyTabItem.class, HotTypeListAdapter.ClassilyTabTwoItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });
            } else {
                // A further page is added below the rows already shown.
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both are completed because this call may have come from either a refresh or a
            // load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_hot_type);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName(getIntent().getStringExtra("title"));
        typeId = getIntent().getStringExtra("id");
        recyclerView.setAdapter(adapter = new HotTypeListAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always returns to the type itself with its header rows, dropping any
                // category pick.
                load(typeId, false, 1, TYPE_ALL);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total exceeds the rows covered so far. For example, with
                // total 25 and per_page 10: at page 2, 25 > 20, so page 3 is requested; at page 3,
                // 25 > 30 fails and the indicators are just reset.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    // Uses the request's current id rather than typeId, so further pages follow
                    // the category or sub-category picked last. isShow true keeps them goods only.
                    load(hotMarketMarketListGet.id, true, currentInfo.current_page + 1, TYPE_MORE);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        load(typeId, false, 1, TYPE_ALL);
    }

    /**
     * isShow true asks for goods only, keeping the header rows already shown.
     */
    private void load(String id, boolean isShow, int page, int type) {
        hotMarketMarketListGet.id = id;
        hotMarketMarketListGet.isShow = isShow;
        hotMarketMarketListGet.page = page;
        // The second argument is true for the very first load and for every category pick. It is
        // false for a refresh or a further page once a result exists.
        hotMarketMarketListGet.execute(context, currentInfo == null || type == TYPE_CLASSILY, type);
    }

    /**
     * A picked category fills the sub-category row and shows its goods; a picked sub-category shows
     * its own.
     */
    private class ClassilyCallBack implements ClassilyTabView.OnItemClickCallBack {

        private final HotTypeListAdapter.ClassilyTabTwoItem twoItem;

        ClassilyCallBack(HotTypeListAdapter.ClassilyTabTwoItem twoItem) {
            this.twoItem = twoItem;
        }

        @Override
        public void onItemClick(ClassilyItem item) {
            // The row's view is there once the row has been drawn.
            if (twoItem != null && twoItem.classilyTwoTabView != null) {
                // The sub-category listener is set anew on each category pick, replacing the one
                // set before.
                twoItem.classilyTwoTabView.load(item.list);
                twoItem.classilyTwoTabView.setOnItemClickCallBack(new ClassilyTwoTabView.OnItemClickCallBack() {
                    @Override
                    public void onItemClick(ClassilyItem child) {
                        // A sub-category pick reloads goods only from page 1, keeping the header
                        // rows.
                        load(child.id, true, 1, TYPE_CLASSILY);
                    }
                });
            }
            // The category's own goods load whether or not the sub-category row could be filled.
            load(item.id, true, 1, TYPE_CLASSILY);
        }
    }

    public static void StartActivity(Context context, String title, String id) {
        context.startActivity(new Intent(context, HotTypeActivity.class).putExtra("title", title).putExtra("id", id));
    }
}
