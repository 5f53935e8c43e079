/*
 * Lets the user pick a province: once the async layout is ready it requests the province list,
 * shows it in a ListView, and opens CityListActivity for a tapped row, passing that row's Info as
 * a Serializable extra.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ProvineceListAdapter;
import com.lc.exstreet.user.conn.AreaProvinceListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.io.Serializable;
import java.util.List;

public class ProvinceListActivity extends BaseActivity {
    @BoundView(R.id.province_list_list_view)
    private ListView listView;

    private AreaProvinceListGet areaProvinceListGet = new AreaProvinceListGet(new AsyCallBack<List<AreaProvinceListGet.Info>>() {
        @Override
        public void onSuccess(String toast, int what, final List<AreaProvinceListGet.Info> infos) throws Exception {
            listView.setAdapter(new ProvineceListAdapter(context, infos));
            // The click listener is set only after the data arrives and reads the same final infos
            // list the adapter shows, so a position maps straight to an entry.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast selects putExtra(String, Serializable) and throws
                    // ClassCastException at runtime if Info does not implement Serializable.
                    startActivity(new Intent(context,CityListActivity.class).putExtra("AreaProvinceListGet.Info",(Serializable) infos.get(position)));
                }
            });
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_province_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择省");
        areaProvinceListGet.execute(this);
    }
}
