/*
 * Runs an AMap POI keyword search in the city stored as the located one and lists the places
 * found. The first search, on layout init, uses that city name itself as the keyword. Later
 * searches use the trimmed typed text, and an empty keyword stops with a toast. Each result
 * replaces the list, and tapping a row posts that place on EventBus and closes this screen through
 * the application.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.EventMap;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place of a delivery address: places found in the located city by keyword (the city
 * itself at first); the one tapped goes back to AddEditAddressActivity as an EventMap.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.map_keyword)
    private EditText keyword;
    @BoundView(isClick = true, value = R.id.map_search)
    private TextView search;
    @BoundView(R.id.map_recycler_view)
    private RecyclerView recyclerView;

    private PlaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_map);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择位置");
        setEditText(keyword);
        recyclerView.setAdapter(adapter = new PlaceAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        // Starting with the city name as keyword fills the list before anything is typed.
        search(BaseApplication.BasePreferences.readLocCity());
    }

    @Override
    public void onClick(View v) {
        String text = keyword.getText().toString().trim();
        if (text.equals("")) {
            UtilToast.show("请输入地址关键字");
            return;
        }
        search(text);
    }

    /**
     * Searches the located city, first page of 20.
     */
    private void search(String text) {
        // No type filter is given, and the city argument confines the search to the located city.
        PoiSearch.Query query = new PoiSearch.Query(text, "", BaseApplication.BasePreferences.readLocCity());
        query.setPageSize(20);
        // Page numbers here start at 0, so this asks for the first page only; no later page is
        // ever requested.
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // A failed code or a missing result shows the toast and leaves the previous list
                // on screen.
                if (code != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                    UtilToast.show("未找到相关地点");
                    return;
                }
                List<PlaceItem> list = new ArrayList<>();
                for (PoiItem poiItem : poiResult.getPois()) {
                    list.add(new PlaceItem(poiItem));
                }
                // The list is replaced even when empty, so a search with no hits clears the old
                // places before its toast.
                adapter.setList(list);
                if (list.isEmpty()) {
                    UtilToast.show("未找到相关地点");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    public static class PlaceAdapter extends AppRecyclerAdapter {
        public PlaceAdapter(Context context) {
            super(context);
            addItemHolder(PlaceItem.class, PlaceView.class);
        }
    }

    public static class PlaceItem extends AppRecyclerAdapter.Item {
        /**
         * transient keeps the PoiItem out of Java serialization of this item.
         */
        public transient PoiItem poiItem;

        public PlaceItem(PoiItem poiItem) {
            this.poiItem = poiItem;
        }
    }

    public static class PlaceView extends AppRecyclerAdapter.ViewHolder<PlaceItem> {
        @BoundView(R.id.tv_title)
        private TextView title;
        @BoundView(R.id.tv_info)
        private TextView info;

        public PlaceView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final PlaceItem item) {
            title.setText(item.poiItem.getTitle());
            info.setText(item.poiItem.getSnippet());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole PoiItem is posted, so the receiver gets the full search result for
                    // the chosen place.
                    EventBus.getDefault().post(new EventMap(item.poiItem));
                    // The event is posted first, then the picker screen is closed.
                    BaseApplication.INSTANCE.finishActivity(MapActivity.class);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_address;
        }
    }
}
