/*
 * Lists a shop's goods categories in a vertical list and opens the goods list for the chosen
 * category. onAsyLayoutInit creates the adapter, copies the shop_id extra into the request and
 * fires it. The callback then fills the adapter, or shows the empty layout when the result is
 * empty or the request fails. The adapter must exist before execute, because the success callback
 * writes into it.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ShopClassilyAdapter;
import com.lc.exstreet.user.conn.ShopShopGoodsListGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.asy.AsyViewLayout;

import java.util.List;

public class ShopClassilyActivity extends BaseActivity {

    @BoundView(R.id.shop_classily_recycler_view)
    private RecyclerView recyclerView;

    private ShopClassilyAdapter shopClassilyAdapter;

    /**
     * An empty result and a failure both end in the same empty-state layout for this request
     * class.
     */
    private ShopShopGoodsListGet shopShopGoodsListGet = new ShopShopGoodsListGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int type, List<AppRecyclerAdapter.Item> item) throws Exception {
            if (item.size() > 0) {
                shopClassilyAdapter.setList(item);
            } else {
                AsyViewLayout.nothing(context, ShopShopGoodsListGet.class);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            AsyViewLayout.nothing(context, ShopShopGoodsListGet.class);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_classily);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("店铺分类");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopClassilyAdapter = new ShopClassilyAdapter(this) {
            @Override
            public void startAcitivty(String id, String title) {
                // Copies this activity's own intent, so the shop_id extra travels along with the
                // new id and an empty keyword to the goods screen.
                context.startActivity(getIntent().setClass(context, ShopClassilyGoodActivity.class)
                        .putExtra("id", id)
                        .putExtra("keyword", ""));
            }
        });
        // The request's user_id field carries the shop id taken from the intent.
        shopShopGoodsListGet.user_id = getIntent().getStringExtra("shop_id");
        shopShopGoodsListGet.execute(context);
    }
}
