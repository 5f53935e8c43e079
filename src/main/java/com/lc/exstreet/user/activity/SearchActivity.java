/*
 * Drives a search entry screen that lists hot keywords from the server and the stored search
 * history, and starts a search from the typed keyword or from a tapped entry. A sort dialog sets
 * sortType, which decides whether a search opens the goods list or the shop search screen. Every
 * search writes its keyword to history through BaseApplication.BasePreferences and rereads the
 * history list from there.
 */
package com.lc.exstreet.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.SearchHistoryAdapter;
import com.lc.exstreet.user.adapter.SearchHotAdapter;
import com.lc.exstreet.user.conn.SearchHotGet;
import com.lc.exstreet.user.dialog.SearchSortDialog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class SearchActivity extends BaseActivity {

    @BoundView(R.id.search_clear)
    private View clear;
    @BoundView(R.id.search_sort)
    private View sort;
    @BoundView(R.id.search_grid_view)
    private GridView gridView;
    @BoundView(R.id.search_list_view)
    private ListView listView;
    @BoundView(R.id.search_sort_name)
    private TextView sortName;
    @BoundView(R.id.search_sort_arrows)
    private ImageView arrows;
    @BoundView(R.id.search_sort_keyword)
    private EditText keyword;

    private SearchHotAdapter searchHotAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Starts at the int default 0, which sends searches to the goods list; any other value set by
     * the sort dialog sends them to shop search.
     */
    private int sortType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_search);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        setRightName("搜索");
        setEditText(keyword);
        gridView.setAdapter(searchHotAdapter = new SearchHotAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hot and history entries are plain strings taken from getItem and searched
                // directly, without the empty check that onRightClick applies.
                search((String) searchHotAdapter.getItem(position));
            }
        });
        listView.setAdapter(searchHistoryAdapter = new SearchHistoryAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search((String) searchHistoryAdapter.getItem(position));
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilToast.show("清空搜索历史");
                // Preferences are cleared first and the list is then reread from them, so the
                // adapter shows exactly what is stored.
                BaseApplication.BasePreferences.clearHistory();
                searchHistoryAdapter.setList(BaseApplication.BasePreferences.getHistory());
                clear.setVisibility(View.GONE);
            }
        });
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the dialog is open; onDismiss turns it back down
                // whether or not a sort was picked.
                arrows.setImageResource(R.mipmap.search_arrows_top);
                new SearchSortDialog(context) {
                    @Override
                    protected void onSort(String name, int type) {
                        sortType = type;
                        sortName.setText(name);
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        arrows.setImageResource(R.mipmap.search_arrows_down);
                    }
                }.show();
            }
        });

        // The history list and the clear button are filled in this request's success callback,
        // together with the hot keywords.
        searchHotGet.execute(this);


    }

    private SearchHotGet searchHotGet = new SearchHotGet(new AsyCallBack<List<String>>() {
        @Override
        public void onSuccess(String toast, int type, List<String> searchHotInfos) throws Exception {
            searchHotAdapter.setList(searchHotInfos);
            searchHistoryAdapter.setList(BaseApplication.BasePreferences.getHistory());
            // The clear button is shown only when stored history is non-empty.
            clear.setVisibility(BaseApplication.BasePreferences.getHistory().size() == 0 ? View.GONE : View.VISIBLE);
        }
    });


    @Override
    public void onRightClick(View view) {
        // Trimmed, so a keyword made only of spaces counts as empty.
        String key = keyword.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            UtilToast.show("请输入搜索关键字");
        } else {
            search(key);
        }
    }

    private void search(String key) {

        // sortType 0 opens the goods list with the keyword as its second argument; any other value
        // opens shop search with the keyword under "keyword".
        if (sortType == 0) {
            GoodListActivity.StartActivity(context, "", key, "");
        } else {
            startActivity(new Intent(context, SearchShopActivity.class).putExtra("keyword", key));
        }

        //保存
        BaseApplication.BasePreferences.putHistory(key, 10);
        // History is reread from preferences instead of being added to the adapter directly, so
        // the list matches what putHistory stored.
        searchHistoryAdapter.setList(BaseApplication.BasePreferences.getHistory());
        // Shown unconditionally, because a keyword has just been saved.
        clear.setVisibility(View.VISIBLE);

    }

}
