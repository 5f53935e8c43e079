/*
 * Final step of the area picker. It lists the districts of the city passed in. When one is tapped,
 * it hands that district to whichever address screen has registered an area callback, together
 * with the province and city from the intent extras. It tries the callbacks of both
 * AddEditAddressActivity and AddAddressLocationActivity, each in its own try block, so an
 * exception from one does not stop the other. It then finishes this screen and the city and
 * province lists together, returning to the address form.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.AreaListAdapter;
import com.lc.exstreet.user.conn.AreaAreaListGet;
import com.lc.exstreet.user.conn.AreaCityListGet;
import com.lc.exstreet.user.conn.AreaProvinceListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class AreaListActivity extends BaseActivity {

    //区域信息
    private AreaAreaListGet areaAreaListGet = new AreaAreaListGet(new AsyCallBack<List<AreaAreaListGet.Info>>() {
        @Override
        public void onSuccess(String toast, int type, List<AreaAreaListGet.Info> list) throws Exception {
            // The click listener is set with the same list the adapter shows, so position indexes
            // the loaded districts.
            listView.setAdapter(new AreaListAdapter(context, list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        ((AddEditAddressActivity.CallBack) getAppCallBack(AddEditAddressActivity.class))
                                .onArea(
                                        (AreaProvinceListGet.Info) getIntent()
                                                .getSerializableExtra("AreaProvinceListGet.Info"),
                                        (AreaCityListGet.Info) getIntent()
                                                .getSerializableExtra("AreaCityListGet.Info"),
                                        list.get(position)
                                );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ((AddAddressLocationActivity.CallBack) getAppCallBack(AddAddressLocationActivity.class))
                                .onArea(
                                        (AreaProvinceListGet.Info) getIntent()
                                                .getSerializableExtra("AreaProvinceListGet.Info"),
                                        (AreaCityListGet.Info) getIntent()
                                                .getSerializableExtra("AreaCityListGet.Info"),
                                        list.get(position)
                                );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes all three picker steps in one call, not only this one.
                    BaseApplication.INSTANCE.finishActivity(AreaListActivity.class, CityListActivity.class, ProvinceListActivity.class);
                }
            });
        }
    });

    @BoundView(R.id.area_list_list_view)
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_area_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // The city extra is required: its name becomes the title, and its id selects which
        // districts to load.
        AreaCityListGet.Info cityInfo = (AreaCityListGet.Info) getIntent().getSerializableExtra("AreaCityListGet.Info");
        setTitleName(cityInfo.area_name);
        areaAreaListGet.area_id = cityInfo.area_id;
        areaAreaListGet.execute(this);

    }
}
