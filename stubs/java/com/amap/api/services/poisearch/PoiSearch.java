// Stand-in for AMap's search SDK (needs AMap's servers and a key): reports the places of the stub.poi property, else a failure with no places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * searchPOIAsyn reports to the listener on the main thread, with code 1000 and the query's page of
 * the places in the system property stub.poi: places separated by ";", each
 * "title,address,lat,lng[,province,city,district]". Without the property (or when a place cannot
 * be read) it reports code 1802 with an empty result, since no search service can be reached.
 */
public class PoiSearch {
    private static final int ERROR_NO_SERVICE = 1802;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Log.i("PoiSearch", "search \"" + query.keyword + "\" type \"" + query.type + "\" in " + query.city);
        ArrayList<PoiItem> all = read(System.getProperty("stub.poi"));
        final int code = all == null ? ERROR_NO_SERVICE : AMapException.CODE_AMAP_SUCCESS;
        final ArrayList<PoiItem> page = new ArrayList<>();
        if (all != null) {
            int from = query.pageNum * query.pageSize;
            for (int i = from; i < all.size() && i < from + query.pageSize; i++) {
                page.add(all.get(i));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), code);
                }
            }
        });
    }

    private static ArrayList<PoiItem> read(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (String place : value.split(";")) {
            String[] f = place.split(",", -1);
            if (f.length != 4 && f.length != 7) {
                return null;
            }
            try {
                LatLonPoint point = new LatLonPoint(Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim()));
                items.add(new PoiItem(point, f[0].trim(), f[1].trim(),
                        f.length == 7 ? f[4].trim() : "", f.length == 7 ? f[5].trim() : "", f.length == 7 ? f[6].trim() : ""));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return items;
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
