/*
 * Shows a paged feed with a banner and a category tab row at its head, plus a floating copy of
 * that tab row. Layout init wires pull-to-refresh and load-more on the XRecyclerView, then
 * requests the category list. Only when that request succeeds are the banner and tab row added and
 * page 1 of the goods list requested. For goods requests the `what` code picks the result
 * handling: 0 replaces the rows and 1 appends them. The last goods response, kept in currentInfo,
 * decides whether another page exists.
 */
package com.lc.exstreet.user.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.FindShopAdapter;
import com.lc.exstreet.user.conn.DiscoverShopGoodsListGet;
import com.lc.exstreet.user.conn.DiscoverShopTypeListGet;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.view.ClassilyTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;

import java.util.List;

public class FindShopActivity extends BaseActivity
{
    @BoundView(R.id.find_shop_recycyler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.find_shop_classily_tab)
    private ClassilyTabView classilyTabView;

    private FindShopAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_find_shop);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState)
    {
        setTitleName("发现好店");
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setAdapter(adapter = new FindShopAdapter(context));
        // The layout manager is kept in a field because both scroll listeners read
        // findFirstVisibleItemPosition from it. The cast assumes verticalLayoutManager returns a
        // LinearLayoutManager.
        recyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) adapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh restarts at page 1 with what = 0, so onSuccess rebuilds the rows instead
                // of appending them.
                discoverShopGoodsListGet.page = 1;
                discoverShopGoodsListGet.execute(context, false, 0);
            }

            @SuppressWarnings("all")
            @Override
            public void onLoadMore()
            {
                // Pages remain while total exceeds per_page * current_page. With total 45 and
                // per_page 20, current_page 2 gives 45 > 40, so page 3 is requested. At page 3, 45
                // > 60 fails and loading stops. Before the first response currentInfo is null, so
                // nothing is requested.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page)
                {
                    discoverShopGoodsListGet.page = currentInfo.current_page + 1;
                    discoverShopGoodsListGet.execute(context, false, 1);
                } else
                {
                    // With no further page, both indicators are closed so the footer does not keep
                    // spinning.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

        // View.setOnScrollChangeListener only exists from API 23 (M), so older devices fall back
        // to RecyclerView.setOnScrollListener with the same visibility rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                {
                    // The floating tab row shows once the first visible position is 2 or more.
                    // INVISIBLE rather than GONE keeps its layout space, so the list does not
                    // shift when it toggles.
                    classilyTabView.setVisibility(linearLayoutManager.findFirstVisibleItemPosition() > 1 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        else
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    classilyTabView.setVisibility(linearLayoutManager.findFirstVisibleItemPosition() > 1 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        // Starts the load chain: the goods list is only requested from this request's onSuccess.
        discoverShopTypeListGet.execute(context, false);
    }

    /**
     * Latest goods page metadata. It is null until the first goods response and is read by
     * onLoadMore.
     */
    private DiscoverShopGoodsListGet.Info currentInfo;

    private DiscoverShopTypeListGet discoverShopTypeListGet = new DiscoverShopTypeListGet(new AsyCallBack<ClassilyTabItem>()
    {
        @Override
        public void onStart(int what) throws Exception
        {
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toast, int what, ClassilyTabItem item) throws Exception
        {
            // Picking a category stores its id as type_id and reloads page 1 with what = 0,
            // replacing the goods rows under the kept tab row.
            item.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack()
            {
                @Override
                public void onItemClick(ClassilyItem item)
                {
                    discoverShopGoodsListGet.type_id = item.id;
                    discoverShopGoodsListGet.page = 1;
                    discoverShopGoodsListGet.execute(context, 0);
                }
            };
            // Banner first, then the tab row, so they sit ahead of any goods rows.
            adapter.addItem(new FindShopAdapter.BannerItem(), item);
            classilyTabView.load(item);
            discoverShopGoodsListGet.page = 1;
            discoverShopGoodsListGet.execute(context, false);
        }

        @Override
        public void onFail(String toast, int what) throws Exception
        {
            // On failure only the dialog is closed. No goods request follows, so the list stays
            // without rows.
            Http.getInstance().dismiss();
        }
    });

    private DiscoverShopGoodsListGet discoverShopGoodsListGet = new DiscoverShopGoodsListGet(new AsyCallBack<DiscoverShopGoodsListGet.Info>()
    {

        @Override
        public void onSuccess(String toast, int what, final DiscoverShopGoodsListGet.Info info) throws Exception
        {
            currentInfo = info;
            // For what 0, every row except ClassilyTabItem is dropped. The response's banner is
            // put back at index 0 and the new goods follow. Any other what appends the page.
            if (what == 0)
                adapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack()
                {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem()
                    {
                        return (Class<? extends AppRecyclerAdapter.Item>[]) new Class[]{ClassilyTabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList()
                    {
                        // This inserts into the adapter's live list, so the new banner lands ahead
                        // of the kept tab row.
                        adapter.getList().add(0, info.bannerItem);
                        return info.list;
                    }
                });
            else
                adapter.addList(info.list);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception
        {
            // Closes the loading dialog and resets both list indicators whichever request path
            // ran.
            Http.getInstance().dismiss();
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
}
