/*
 * Lists the cities of one province and opens the area list for the city the user taps. The
 * province comes from the launching intent. Its id drives a city-list request, and the success
 * callback builds the list adapter and click handling from the returned infos.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.CityListAdapter;
import com.lc.exstreet.user.conn.AreaCityListGet;
import com.lc.exstreet.user.conn.AreaProvinceListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.io.Serializable;
import java.util.List;

public class CityListActivity extends BaseActivity {

    @BoundView(R.id.city_list_list_view)
    private ListView listView;

    /**
     * Created with the activity. Its success callback fills the ListView and binds taps to the
     * same infos list, so positions match the shown rows.
     */
    private AreaCityListGet areaCityListGet = new AreaCityListGet(new AsyCallBack<List<AreaCityListGet.Info>>() {
        @Override
        public void onSuccess(String toast, int type, final List<AreaCityListGet.Info> infos) throws Exception {
            listView.setAdapter(new CityListAdapter(context, infos));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reuses this activity's own intent, so its extras, including the province
                    // info, carry over with the chosen city added.
                    startActivity(getIntent().setClass(context, AreaListActivity.class).putExtra("AreaCityListGet.Info", (Serializable) infos.get(position)));
                }
            });
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //V layout
        setContentViewAsy(R.layout.activity_city_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // The launching intent must carry this extra. Without it, info is null and reading
        // area_name fails.
        AreaProvinceListGet.Info info = (AreaProvinceListGet.Info) getIntent().getSerializableExtra("AreaProvinceListGet.Info");
        setTitleName(info.area_name);
        areaCityListGet.area_id = info.area_id;
        areaCityListGet.execute(this);
    }

}
