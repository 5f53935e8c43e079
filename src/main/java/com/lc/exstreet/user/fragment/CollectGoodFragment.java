/*
 * Fills CollectFragment's hooks for collected goods: type "1", the goods adapter, its rows' ids
 * and the goods texts.
 */
package com.lc.exstreet.user.fragment;

import com.lc.exstreet.user.adapter.CollectGoodAdapter;
import com.zcx.helper.adapter.AppCarAdapter;

/**
 * Goods tab of MyCollectActivity.
 */
public class CollectGoodFragment extends CollectFragment {

    @Override
    protected String collectType() {
        return "1";
    }

    @Override
    protected AppCarAdapter createAdapter() {
        return new CollectGoodAdapter(getActivity());
    }

    @Override
    protected String idOf(AppCarAdapter.GoodItem item) {
        // The cast holds because every row comes from the CollectGoodAdapter made in
        // createAdapter.
        return ((CollectGoodAdapter.CollectGoodItem) item).id;
    }

    @Override
    protected String emptyText() {
        return "暂无收藏的商品";
    }

    @Override
    protected String chooseText() {
        return "请选择商品";
    }

    @Override
    protected CollectCallBack createCallBack() {
        return new CollectGoodCallBack();
    }

    /**
     * Gives the goods tab a callback class of its own, apart from the shops tab's.
     */
    public class CollectGoodCallBack extends CollectCallBack {
    }
}
