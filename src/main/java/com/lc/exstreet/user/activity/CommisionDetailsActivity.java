/*
 * Paged list of commission entries with two kinds, 1 and 2, switched by the title's right button.
 * Callback type 0 replaces the adapter list and toggles the empty view. Load-more runs with type 1
 * and appends. Refresh and a kind switch both go back to page 1. Any failure shows a toast and
 * closes the screen.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.CommisionDetailAdapter;
import com.lc.exstreet.user.conn.CommisionDetailGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class CommisionDetailsActivity extends BaseActivity {

    @BoundView(R.id.commisiondetail_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.commisiondetail_rec)
    private XRecyclerView xRecyclerView;
    private CommisionDetailAdapter detailAdapter;

    /**
     * The kind sent as the request's type: 1 pairs with the first right-button label, 2 with the
     * second.
     */
    private int commisionType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_commision_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("佣金明细");
        setRightName("收入");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(detailAdapter = new CommisionDetailAdapter(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current kind and only resets to page 1; type 0 makes the
                // result replace the list.
                commisionDetailGet.page = 1;
                commisionDetailGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {

                // Another page is requested only while the total exceeds the items already
                // covered: total 25, page 2, 10 per page gives 25 > 20, so page 3 is loaded; on
                // page 3, 25 > 30 fails and the indicators are stopped.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    commisionDetailGet.page = currentInfo.current_page + 1;
                    commisionDetailGet.execute(context, false, 1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }

            }
        });
        commisionDetailGet.type = commisionType;
        commisionDetailGet.execute(this);
    }

    @Override
    public void onRightClick(View v) {
        // Flips 1↔2, then reloads from page 1 so the list holds only the new kind.
        commisionType=commisionType==1?2:1;
        setRightName(commisionType==1?"收入":"支出");
        commisionDetailGet.page=1;
        commisionDetailGet.type=commisionType;
        commisionDetailGet.execute(context,false);
    }

    private CommisionDetailGet.Info currentInfo;


    private CommisionDetailGet commisionDetailGet = new CommisionDetailGet(new AsyCallBack<CommisionDetailGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, CommisionDetailGet.Info info) throws Exception {
            currentInfo = info;
            // Type 0 comes from the initial load, refresh or kind switch; load-more passes 1 and
            // so appends.
            if (type == 0) {
                detailAdapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无佣金明细");
                }else{
                    xRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

            } else {
                detailAdapter.addList(info.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("暂无佣金明细");
            // A failed page load or kind switch also closes the screen, not only the initial load.
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped on every end, so whichever action started the request,
            // its spinner stops.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

}
