/*
 * Loads the districts of the stored city and lists their names. A tap posts the chosen name on
 * EventBus and closes the screen. The request's area_name is set from preferences before it runs,
 * and the same value heads the screen together with the stored address.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.AreaXianApi;
import com.lc.exstreet.user.entity.EventMsg;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区县: the districts of the located city from the server. The chosen one goes to the home
 * screen as an EventMsg, as a location fix does, and the home lists it when shown again.
 */
public class SelectCityActivity extends BaseActivity {

    @BoundView(R.id.select_city_current)
    private TextView current;

    @BoundView(R.id.select_city_list_view)
    private ListView listView;

    private AreaXianApi areaXianApi = new AreaXianApi(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Declared final so the click listener below reads the same list the adapter shows,
            // keeping positions in step with the rows.
            final List<String> names = new ArrayList<>();
            // The result is read as a list of AreaXianApi.Data, one name per district, kept in the
            // server's order.
            for (AreaXianApi.Data data : (List<AreaXianApi.Data>) o) {
                names.add(data.area_name);
            }
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EventBus.getDefault().post(new EventMsg(names.get(position)));
                    finish();
                }
            });
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_select_city);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择区县");
        areaXianApi.area_name = BaseApplication.BasePreferences.readCity();
        // Shows the city the request uses, followed by the stored address line.
        current.setText("当前: " + areaXianApi.area_name + " " + BaseApplication.BasePreferences.readAddress1());
        areaXianApi.execute(this);
    }
}
