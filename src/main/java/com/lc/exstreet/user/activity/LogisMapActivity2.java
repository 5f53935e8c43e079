/*
 * Shows an order's delivery position on a map, together with the courier and goods summary.
 * onCreate binds the views, starts the MapView and sends LogisticsGet2 with the order number from
 * the intent. The response updates the coordinates, lets iniMap place one marker, and fills the
 * picture and texts. Refresh clears the map and repeats the same request. The lifecycle overrides
 * forward to the MapView, which needs these calls.
 */
package com.lc.exstreet.user.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.LogisticsGet2;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;

public class LogisMapActivity2 extends BaseActivity {


    private MapView mapView;
    private AMap aMap;

    private ImageView refreshIv;
    private ImageView backIv;
    private TextView tv;
    private TextView numTv;
    private ImageView picIv;
    /**
     * These coordinates are kept when the response has an empty lng or lat. A response carrying
     * only one of them keeps the other at its previous value.
     */
    private double lng = 112.546859, lat = 37.794349;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_map);
        mapView = findViewById(R.id.map_log);
        backIv = findViewById(R.id.back_iv);
        refreshIv = findViewById(R.id.refresh_iv);
        numTv = findViewById(R.id.num_tv);
        tv = findViewById(R.id.tv);
        picIv = findViewById(R.id.pic_iv);
        // The MapView receives the saved state before its map is first fetched in iniMap.
        mapView.onCreate(savedInstanceState);
        logisticsGet2.order_number = getIntent().getStringExtra("order_number");
        logisticsGet2.execute();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the map is only set up after the first successful response
                if (aMap != null) {
                    aMap.clear();
                }
                // The same request object is reused, with the order number set again before each
                // send.
                logisticsGet2.order_number = getIntent().getStringExtra("order_number");
                logisticsGet2.execute();
            }
        });
    }

    /**
     * Fetches the map on the first call only. It then adds a marker and moves the camera at zoom
     * 16, provided both coordinates are nonzero. For example, a response with lat "0" sets lat to
     * 0, so no marker appears, and after a refresh the cleared map stays empty.
     */
    private void iniMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (lng != 0) {
            if (lat != 0) {
                //创建一个地图坐标 参数1纬度，参数2经度
                LatLng latLng = new LatLng(lat, lng);
                //创建一个位置标识(游标)
                MarkerOptions markerOptions = new MarkerOptions();
                //给位置标识设置一些相关信息
                aMap.addMarker(new MarkerOptions().position(latLng).icon(
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.mipmap.song_ing)))
                        .snippet("DefaultMarker"));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
            }
        }
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private LogisticsGet2 logisticsGet2 = new LogisticsGet2(new AsyCallBack<LogisticsGet2.Info>() {
        @Override
        public void onSuccess(String toast, int type, LogisticsGet2.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // A value that is not numeric makes parseDouble throw before the map and texts are
            // updated.
            if (!TextUtils.isEmpty(info.data.lng)) {
                lng = Double.parseDouble(info.data.lng);
            }
            if (!TextUtils.isEmpty(info.data.lat)) {
                lat = Double.parseDouble(info.data.lat);
            }
            iniMap();
            // The picture address is a fixed base joined with the relative img path from the
            // response.
            GlideLoader.getInstance().get(context, "http://shop.example/" + info.data.img, picIv);
            numTv.setText("共" + info.data.count + "件商品");
            // Null name and tel become empty, because concatenating null in Java would print
            // "null".
            String name = info.data.name == null ? "" : info.data.name;
            String phoneNum = info.data.tel == null ? "" : info.data.tel;
            tv.setText("快递姓名：" + name + "\n快递员电话：" + phoneNum);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failure is only logged, so the screen keeps what it showed before.
            Log.e("----aiai", "fail");
        }

    });

}
