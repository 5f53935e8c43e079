/*
 * Lets the user pick a shop address from AMap POI search results and stores the choice in
 * preferences. On layout init it searches with the saved located city as both keyword and area.
 * The search button repeats the search with the typed text in that same city. Both searches turn
 * each PoiItem into a LocationBean and replace the adapter's list, and tapping a row saves the
 * name and coordinates and closes the screen.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.AddressAdapter;
import com.lc.exstreet.user.entity.LocationBean;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class OpenChooseAddress extends BaseActivity {

  @BoundView(R.id.rv)
  RecyclerView rv;
  @BoundView(R.id.tv_search)
  TextView tv_search;

  @BoundView(R.id.et)
  EditText et;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAsy(R.layout.activity_choose);
  }

  @Override
  public void onAsyLayoutInit(Bundle savedInstanceState) {
    setTitleName("店铺地址");

    // One adapter serves both the initial search and the typed searches, so each result set
    // replaces the one shown before.
    AddressAdapter addressAdapter = new AddressAdapter(OpenChooseAddress.this, null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(OpenChooseAddress.this);
    rv.setLayoutManager(layoutManager);
    rv.setAdapter(addressAdapter);

    String city_select = BaseApplication.BasePreferences.readLocCity();

    //参数1：关键字（这里传城市） 参数2：POI搜索类型（不传） 参数3：搜索区域城市
    PoiSearch.Query query = new PoiSearch.Query(city_select, "", city_select);

    // Only the first page of at most 20 POIs is fetched; no later page is requested here or in the
    // typed search.
    query.setPageSize(20);// 设置每页最多返回多少条poiitem
    query.setPageNum(0);//设置查询页码
    PoiSearch poiSearch = new PoiSearch(OpenChooseAddress.this, query);
    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result leaves the current list as it is, while a result with no POIs replaces it
        // with an empty list.
        if (poiResult == null) {
          return;
        }
        List<LocationBean> data = new ArrayList<>();
        ArrayList<PoiItem> pois = poiResult.getPois();
        for (int j = 0; j < pois.size(); j++) {
          LocationBean locationBean = new LocationBean();
          locationBean.title = pois.get(j).getTitle();
          locationBean.info = pois.get(j).getSnippet();
          // Latitude and longitude doubles are turned into their decimal string form through
          // string concatenation, because LocationBean stores them as text.
          locationBean.lat = pois.get(j).getLatLonPoint().getLatitude() + "";
          locationBean.lng = pois.get(j).getLatLonPoint().getLongitude() + "";
          data.add(locationBean);
        }
        addressAdapter.setData(data);
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {

      }
    });
    poiSearch.searchPOIAsyn();
    tv_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {

        // The city is read from preferences again on each tap. The trimmed keyword is sent even
        // when the field is blank.
        String city = BaseApplication.BasePreferences.readLocCity();
        //参数1：输入的关键字 参数2：POI搜索类型（不传） 参数3：搜索区域城市
        PoiSearch.Query query1 = new PoiSearch.Query(et.getText().toString().trim(), "", city);

        query1.setPageSize(20);// 设置每页最多返回多少条poiitem
        query1.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(OpenChooseAddress.this, query1);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
          @Override
          public void onPoiSearched(PoiResult poiResult, int i) {
            if (poiResult == null) {
              return;
            }
            List<LocationBean> data = new ArrayList<>();
            ArrayList<PoiItem> pois = poiResult.getPois();
            for (int j = 0; j < pois.size(); j++) {
              LocationBean locationBean = new LocationBean();
              locationBean.title = pois.get(j).getTitle();
              locationBean.info = pois.get(j).getSnippet();
              locationBean.lat = pois.get(j).getLatLonPoint().getLatitude() + "";
              locationBean.lng = pois.get(j).getLatLonPoint().getLongitude() + "";
              data.add(locationBean);
            }
            addressAdapter.setData(data);
          }

          @Override
          public void onPoiItemSearched(PoiItem poiItem, int i) {

          }
        });
        poiSearch.searchPOIAsyn();
      }
    });
    // The callback hands over longitude before latitude. All three values are written to
    // preferences before finish, so they outlast this screen.
    addressAdapter.setClick(new AddressAdapter.click() {
      @Override
      public void click(String lng, String lat, String name) {
        BaseApplication.BasePreferences.setchooseName(name);
        BaseApplication.BasePreferences.setchooseLng(lng);
        BaseApplication.BasePreferences.setchooseLat(lat);
        finish();
      }
    });
  }
}
