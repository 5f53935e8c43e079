/*
 * Shows brands in a four-column grid filtered by initial-letter group, with tabs from A-E through
 * U-Z, pull-to-refresh and paged load-more. One request object holds the current letter filter and
 * page. Tabs change the letter and reset to page 1, refresh resets the page, and load-more asks
 * for the next page only while the last response reports more. Responses of type 0 replace the
 * list and toggle the empty-state view, other types append, and the end callback stops both
 * indicators.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.BrandAdapter;
import com.lc.exstreet.user.conn.BrandBrandIndexGet;
import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.view.ClassilyTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class BrandsListActivity extends BaseActivity {
    @BoundView(R.id.brands_list_classily_tab)
    private ClassilyTabView classilyTabView;
    @BoundView(R.id.brands_list_empty_view)
    private View emptyView;
    @BoundView(R.id.brands_list_recycler_view)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private BrandAdapter brandAdapter;
    /**
     * Latest response, which load-more reads for the current page and total; it is null until the
     * first response.
     */
    private BrandBrandIndexGet.Info currentInfo;
    private BrandBrandIndexGet brandBrandIndexGet = new BrandBrandIndexGet(new AsyCallBack<BrandBrandIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, BrandBrandIndexGet.Info info) throws Exception {
            currentInfo = info;
            // Type 0 replaces the list and updates the empty state; load-more passes type 1, which
            // lands in the append branch.
            if (type == 0) {
                brandAdapter.setList(info.list);

                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_6);
                    emptyTv.setText("暂无相关品牌");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                brandAdapter.addList(info.list);
            }
        }

        // Stops both indicators, since the callback does not record whether a refresh or a
        // load-more started the request.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_brands_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("品牌街");
        classilyTabView.showPopup(false);
        classilyTabView.load(createTab());
        xRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                brandBrandIndexGet.page = 1;
                brandBrandIndexGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while current_page is below total; e.g. current_page 2 with
                // total 5 requests page 3, while 5 of 5 only stops the indicators.
                if (currentInfo != null && currentInfo.current_page < currentInfo.total) {
                    brandBrandIndexGet.page = currentInfo.current_page + 1;
                    brandBrandIndexGet.execute(context, false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        xRecyclerView.setAdapter(brandAdapter = new BrandAdapter(context));
        // Starts on the A-E group, matching the tab that createTab marks as selected.
        brandBrandIndexGet.letter = "A,B,C,D,E";
        brandBrandIndexGet.execute(context);
    }

    /**
     * Builds the five letter-group tabs; each item's id is the comma-separated letter list sent as
     * the request's letter filter.
     */
    private ClassilyTabItem createTab() {
        ClassilyTabItem tabItem = new ClassilyTabItem();

        ClassilyItem aeItem = new ClassilyItem();
        aeItem.isSelect = true;
        aeItem.id = "A,B,C,D,E";
        aeItem.title = "A-E";

        tabItem.list.add(aeItem);

        ClassilyItem fjItem = new ClassilyItem();
        fjItem.id = "F,G,H,I,J";
        fjItem.title = "F-J";

        tabItem.list.add(fjItem);

        ClassilyItem kotItem = new ClassilyItem();
        kotItem.id = "K,L,M,N,O";
        kotItem.title = "K-O";

        tabItem.list.add(kotItem);

        ClassilyItem ptItem = new ClassilyItem();
        ptItem.id = "P,Q,R,S,T";
        ptItem.title = "P-T";

        tabItem.list.add(ptItem);

        ClassilyItem uzItem = new ClassilyItem();
        uzItem.id = "U,V,W,X,Y,Z";
        uzItem.title = "U-Z";

        tabItem.list.add(uzItem);

        tabItem.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {

            @Override
            public void onItemClick(ClassilyItem item) {
                // Switching tabs applies that tab's letters and restarts at page 1.
                brandBrandIndexGet.letter = item.id;
                brandBrandIndexGet.page = 1;
                brandBrandIndexGet.execute(context);
            }

        };

        return tabItem;
    }
}
