/*
 * Lists the user's points-exchange history from one request and shows an empty view when there is
 * none. Pull-to-refresh and the screen's AppCallBack both rerun the same request, and each result
 * replaces the list.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.RecordHistoryAdapter;
import com.lc.exstreet.user.conn.IntegralHistoryGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 兑换记录: the goods exchanged for points. A confirmed receipt in a row reloads the list through
 * CallBakc.
 */
public class RecordHistoryActivity extends BaseActivity {

    @BoundView(R.id.record_history_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.record_history_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    private RecordHistoryAdapter adapter;

    private IntegralHistoryGet integralHistoryGet = new IntegralHistoryGet(new AsyCallBack<IntegralHistoryGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralHistoryGet.Info info) throws Exception {
            // Rows are replaced on every result, so a reload after a confirmed receipt shows the
            // new state without duplicates.
            adapter.setList(info.list);
            // An empty history hides the recycler view and shows the empty view with this screen's
            // text. Otherwise the list is shown again.
            if (info.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_6);
                emptyTv.setText("暂无兑换记录");
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs whether the request succeeded or failed, so the refresh spinner always stops.
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_record_history);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("兑换记录");
        // The request has no page field, so the whole history comes at once.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter = new RecordHistoryAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh passes false as the second argument, unlike the first load and the
                // callback reload, which use the one-argument form.
                integralHistoryGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Registered before the first load; its onDateChange runs the same request again.
        setAppCallBack(new CallBakc());
        integralHistoryGet.execute(this);
    }

    public class CallBakc implements AppCallBack {
        /**
         * Fetches the whole history again, which replaces the list through onSuccess.
         */
        public void onDateChange() {
            integralHistoryGet.execute(context);
        }
    }
}
