/*
 * Brand street screen listing brand categories. After the asynchronous layout is ready, it
 * attaches an empty BrandsAdapter to the list view and fetches the brand types, and on success the
 * returned list is handed to that adapter.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.BrandsAdapter;
import com.lc.exstreet.user.conn.BrandBrandTypeGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class BrandsActivity extends BaseActivity {
    @BoundView(R.id.brands_list_view)
    private ListView listView;
    private BrandsAdapter brandsAdapter;
    private BrandBrandTypeGet brandBrandTypeGet = new BrandBrandTypeGet(new AsyCallBack<List<BrandBrandTypeGet.Brands>>() {
        @Override
        public void onSuccess(String toast, int type, List<BrandBrandTypeGet.Brands> brandsList) throws Exception {
            brandsAdapter.setList(brandsList);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_brands);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("品牌街");
        // The adapter has to exist before the request runs, because the success callback writes
        // into it.
        listView.setAdapter(brandsAdapter = new BrandsAdapter(BrandsActivity.this));
        brandBrandTypeGet.execute(BrandsActivity.this);
    }
}
