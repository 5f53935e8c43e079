/*
 * Loads the top categories once the activity exists, fills the left list and selects its first
 * entry; each selection then sends one of two requests for the right-hand side. Both right-hand
 * requests share a single callback, so whichever answers replaces the whole grid. The adapters are
 * built in onActivityCreated, after the field callbacks, so the left request is started last, once
 * both adapters exist for those callbacks to use.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ClassilyLeftAdapter;
import com.lc.exstreet.user.adapter.ClassilyRightAdapter;
import com.lc.exstreet.user.conn.GoodsTypeLeftListGet;
import com.lc.exstreet.user.conn.GoodsTypeRecommendListGet;
import com.lc.exstreet.user.conn.GoodsTypeRightListGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * 分类: the top categories from the server on the left; the selected one's groups and tiles on the
 * right. The first left entry (empty id, "推荐分类") shows the recommended categories.
 */
public class ClassilyFragment extends AppV4Fragment {

    @BoundView(R.id.classily_left_list)
    private ListView leftList;

    @BoundView(R.id.classily_right_recycler)
    private RecyclerView rightRecycler;

    private ClassilyLeftAdapter classilyLeftAdapter;

    private ClassilyRightAdapter classilyRightAdapter;

    /**
     * Shared by the recommended and per-category requests: each answer replaces the whole right
     * list and scrolls to the top, so a newly picked category never opens at the previous one's
     * scroll position.
     */
    private AsyCallBack<List<AppRecyclerAdapter.Item>> rightCallBack = new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int type, List<AppRecyclerAdapter.Item> list) throws Exception {
            classilyRightAdapter.setList(list);
            rightRecycler.scrollToPosition(0);
        }
    };

    private GoodsTypeRecommendListGet goodsTypeRecommendListGet = new GoodsTypeRecommendListGet(rightCallBack);

    private GoodsTypeRightListGet goodsTypeRightListGet = new GoodsTypeRightListGet(rightCallBack);

    /**
     * Selecting the first entry runs the same path as a tap, so the right side fills without any
     * extra request here.
     */
    private GoodsTypeLeftListGet goodsTypeLeftListGet = new GoodsTypeLeftListGet(new AsyCallBack<List<GoodsTypeLeftListGet.Info>>() {
        @Override
        public void onSuccess(String toast, int type, List<GoodsTypeLeftListGet.Info> list) throws Exception {
            classilyLeftAdapter.setList(list);
            // The first entry is selected without a loading dialog; later taps show one.
            classilyLeftAdapter.selectItem(list.get(0), false);
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_classily;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leftList.setAdapter(classilyLeftAdapter = new ClassilyLeftAdapter(getActivity(), new ClassilyLeftAdapter.OnItemSeletcCallBack() {
            @Override
            public void onItemClick(GoodsTypeLeftListGet.Info info, boolean isShow) {
                // A null or empty id marks the recommended entry, which needs no id. Every other
                // entry writes its id onto the one shared request object just before executing, so
                // each request sends the id of the latest tap.
                if (info.id == null || info.id.isEmpty()) {
                    goodsTypeRecommendListGet.execute(getActivity(), isShow);
                } else {
                    goodsTypeRightListGet.id = info.id;
                    goodsTypeRightListGet.execute(getActivity(), isShow);
                }
            }
        }));
        classilyRightAdapter = new ClassilyRightAdapter(getActivity());
        // The right side is a three-column grid whose layout manager comes from the adapter.
        rightRecycler.setLayoutManager(classilyRightAdapter.gridLayoutManager(getActivity(), 3));
        rightRecycler.setAdapter(classilyRightAdapter);
        // Runs after both adapters are set, since its callback and the first selection use them;
        // false shows no loading dialog for this first load.
        goodsTypeLeftListGet.execute(getActivity(), false);
    }
}
