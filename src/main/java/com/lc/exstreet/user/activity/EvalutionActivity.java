/*
 * Lists the user's own reviews with pull-to-refresh and paged loading. A single request object
 * carries the page number, and its callback keeps the latest response so load-more can decide
 * whether another page exists. Code 0 replaces the list and other codes append to it. The first
 * load runs as soon as the layout is ready.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.EvaluationAdapter;
import com.lc.exstreet.user.conn.MyEvaluateListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 评价管理
 */
public class EvalutionActivity extends BaseActivity {

    @BoundView(value = R.id.evalution_empty_view)
    private View emptyView;
    @BoundView(value = R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(value = R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(value = R.id.evalution_recycler_view)
    private XRecyclerView xRecyclerView;

    private EvaluationAdapter adapter;
    /**
     * Latest response; it is null until the first reply, which stops load-more from requesting
     * before then.
     */
    private MyEvaluateListGet.Info currentInfo;

    public MyEvaluateListGet myEvaluateListGet = new MyEvaluateListGet(new AsyCallBack<MyEvaluateListGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, MyEvaluateListGet.Info info) throws Exception {
            currentInfo = info;
            // Load-more passes a trailing 1 to execute, so its results arrive with a nonzero code
            // and are appended; other loads replace the list.
            if (code == 0) {
                adapter.setList(info.list);
            } else {
                adapter.addList(info.list);
            }

        }

        @Override
        public void onEnd(String msg, int code) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_manage_evalution);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("评价管理");

        xRecyclerView.setAdapter(adapter = new EvaluationAdapter(context));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and passes false, unlike the first load at the end of
                // onAsyLayoutInit, which passes true.
                myEvaluateListGet.page = 1;
                myEvaluateListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {

                // Example: total 12, per_page 10, current_page 1 gives 12 > 10, so page 2 is
                // fetched; after that 20 ≥ 12 and the spinners are just stopped.
                if (currentInfo != null && currentInfo.total > (currentInfo.per_page * currentInfo.current_page)) {
                    myEvaluateListGet.page = currentInfo.current_page + 1;
                    myEvaluateListGet.execute(context, false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });

        myEvaluateListGet.execute(context, true);
    }
}
