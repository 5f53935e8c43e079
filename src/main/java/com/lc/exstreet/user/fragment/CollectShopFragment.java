/*
 * Fills CollectFragment's hooks for collected shops: type "2", the shops adapter, its rows' ids
 * and the shops texts.
 */
package com.lc.exstreet.user.fragment;

import com.lc.exstreet.user.adapter.CollectShopAdapter;
import com.zcx.helper.adapter.AppCarAdapter;

/**
 * Shops tab of MyCollectActivity.
 */
public class CollectShopFragment extends CollectFragment {

    @Override
    protected String collectType() {
        return "2";
    }

    @Override
    protected AppCarAdapter createAdapter() {
        return new CollectShopAdapter(getActivity());
    }

    @Override
    protected String idOf(AppCarAdapter.GoodItem item) {
        // The cast holds because every row comes from the CollectShopAdapter made in
        // createAdapter.
        return ((CollectShopAdapter.CollectShopItem) item).id;
    }

    @Override
    protected String emptyText() {
        return "暂无收藏的店铺";
    }

    @Override
    protected String chooseText() {
        return "请选择店铺";
    }

    @Override
    protected CollectCallBack createCallBack() {
        return new CollectShopCallBack();
    }

    /**
     * Gives the shops tab a callback class of its own, apart from the goods tab's.
     */
    public class CollectShopCallBack extends CollectCallBack {
    }
}
