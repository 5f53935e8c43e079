/*
 * Shows the list of courier companies from one unpaged request and lets the user pick one for the
 * caller. Callers open it through StartActivity, which stores their callback in a public static
 * field. Refresh re-runs the same request, and load-more only stops the spinners.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ExpressListAdapter;
import com.lc.exstreet.user.conn.ExpressListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 选择物流
 */
public class ExpressListActivity extends BaseActivity {

    @BoundView(value = R.id.express_xrecyclerview)
    private XRecyclerView xRecyclerView;
    private ExpressListAdapter adapter;

    private ExpressListGet.Info currentInfo;
    /**
     * Each reply replaces the whole list, since no page number is sent.
     */
    private ExpressListGet expressListGet = new ExpressListGet(new AsyCallBack<ExpressListGet.Info>() {
        @Override
        public void onSuccess(String msg, int code, Object extra, ExpressListGet.Info info) throws Exception {
            currentInfo = info;
            adapter.setList(currentInfo.list);
        }

        @Override
        public void onEnd(String msg, int code) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_express_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择物流公司");

        xRecyclerView.setAdapter(adapter = new ExpressListAdapter(this));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                expressListGet.execute(ExpressListActivity.this);
            }

            @Override
            public void onLoadMore() {
                // There is no paging, so load-more just ends both spinners.
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });

        expressListGet.execute(this);


    }

    /**
     * Stores the callback before starting the activity, because the static field is the only link
     * from the caller to the new screen; a later call overwrites an earlier one.
     */
    public static void StartActivity(Context context, ExpressCallBack expressCallBack) {
        ExpressListActivity.ExpressCallBack = expressCallBack;
        context.startActivity(new Intent(context, ExpressListActivity.class));
    }

    public static ExpressCallBack ExpressCallBack;

    /**
     * Receives the chosen company as an ExpressListAdapter.ExpressBean.
     */
    public static interface ExpressCallBack {
        void onAddress(ExpressListAdapter.ExpressBean addressBean);
    }
}
