/*
 * Reads the session id from the "key" argument when the activity is created and uses it both for
 * the request and for the countdown tag "rush" plus id. Each answer starts the countdown service
 * with the session's time, registers a state callback that tells SalesActivityDong when the timer
 * stops, and rebuilds the list as a header row followed by the goods. Pull-to-refresh repeats the
 * same request; there is no load-more.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.SalesActivityDong;
import com.lc.exstreet.user.adapter.RushGoodListAdapter;
import com.lc.exstreet.user.conn.LimmitGoodGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.service.CountDownService;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of SalesActivityDong: the goods of the flash-sale session whose id is the "key"
 * argument, under a row with the session's "state" and its countdown.
 */
public class RushGoodRecFragment extends AppV4Fragment {

    @BoundView(R.id.rush_good_rec_recycler_view)
    private XRecyclerView recyclerView;

    private RushGoodListAdapter rushGoodListAdapter;

    private LimmitGoodGet limmitGoodGet = new LimmitGoodGet(new AsyCallBack<LimmitGoodGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, final LimmitGoodGet.Info info) throws Exception {
            // Copied into a final local so the service callback, which runs later, can use it.
            final String tag = rushGoodListAdapter.tag;
            CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                @Override
                public void onService(CountDownService service) {
                    // Counts info.time down under this session's tag, the same tag the adapter was
                    // given.
                    service.countDown(tag, info.time);
                    // When the session's time is up the sessions are fetched again, as the home's
                    // rush row does.
                    service.addDownTimerStateCallBack(tag, new CountDownService.OnTimerStateCallBack() {
                        @Override
                        public void onTimerState(boolean isON) throws Exception {
                            // Only a stop matters. If SalesActivityDong has no callback
                            // registered, any exception from the lookup, cast or call is caught
                            // and dropped, so nothing happens.
                            if (!isON) {
                                try {
                                    ((SalesActivityDong.onSalesCallback) BaseApplication.INSTANCE.getAppCallBack(SalesActivityDong.class)).onTimeOn();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            });
            List<AppRecyclerAdapter.Item> list = new ArrayList<>();
            // The header row always comes first, holding the "state" argument and the same time
            // that the service counts down.
            RushGoodListAdapter.NewRimeItem newRimeItem = new RushGoodListAdapter.NewRimeItem();
            newRimeItem.states = getArguments().getString("state");
            newRimeItem.time = info.time;
            list.add(newRimeItem);
            // The goods follow the header; setList replaces everything, so a refresh never
            // duplicates rows.
            list.addAll(info.list);
            rushGoodListAdapter.setList(list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends the pull-to-refresh indicator once the request finishes.
            recyclerView.refreshComplete();
        }
    });

    /**
     * The bundle must hold "key" and "state"; they are read in onActivityCreated and in onSuccess.
     */
    public static RushGoodRecFragment newInstance(Bundle bundle) {
        RushGoodRecFragment fragment = new RushGoodRecFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_rush_good_rec;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        limmitGoodGet.id = getArguments().getString("key");
        rushGoodListAdapter = new RushGoodListAdapter(getActivity());
        // Each session counts down under its own tag.
        rushGoodListAdapter.tag = "rush" + limmitGoodGet.id;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rushGoodListAdapter);
        // One answer holds the whole session, so load-more is off and onLoadMore does nothing.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                limmitGoodGet.execute(getActivity(), false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The first load shows no loading dialog, like a refresh.
        limmitGoodGet.execute(getActivity(), false);
    }
}
