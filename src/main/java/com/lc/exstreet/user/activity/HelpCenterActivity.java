/*
 * Shows the help-center article list. Once the layout is ready, the adapter is set on the recycler
 * view and a single request fills it. The request's success callback writes straight into the
 * adapter, so the adapter must exist before the request runs.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HelpCenterListAdapter;
import com.lc.exstreet.user.conn.HelpCenterListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 帮助中心: the help articles from the server; a tap opens the article.
 */
public class HelpCenterActivity extends BaseActivity {

    @BoundView(R.id.help_center_recycler_view)
    private RecyclerView recyclerView;

    private HelpCenterListAdapter helpCenterListAdapter;

    private HelpCenterListGet helpCenterListGet = new HelpCenterListGet(new AsyCallBack<HelpCenterListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, HelpCenterListGet.Info info) throws Exception {
            // Replaces whatever rows the adapter held with the server's list. This screen has no
            // empty view, so an empty list simply shows nothing.
            helpCenterListAdapter.setList(info.list);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_help_center);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("帮助中心");
        // Assigned inline so the field is set before execute below, because onSuccess reads it.
        recyclerView.setAdapter(helpCenterListAdapter = new HelpCenterListAdapter(this));
        recyclerView.setLayoutManager(helpCenterListAdapter.verticalLayoutManager(this));
        helpCenterListGet.execute(this);
    }
}
