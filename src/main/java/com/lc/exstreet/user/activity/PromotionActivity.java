/*
 * Lists promotions in a paged recycler view with pull-to-refresh and load-more. One
 * PromotionProListGet request object is reused for every page: its page field is set before each
 * execute. Its callback replaces the list when what is 0 and appends otherwise, and it keeps the
 * latest paging info in currentInfo for the next load-more decision. onEnd stops both loading
 * indicators after every request.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.PromotionAdapter;
import com.lc.exstreet.user.conn.PromotionProListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class PromotionActivity extends BaseActivity {
    @BoundView(R.id.promotion_recycler_view)
    private XRecyclerView xRecyclerView;

    private PromotionAdapter promotionAdapter;

    private PromotionProListGet promotionProListGet = new PromotionProListGet(new AsyCallBack<PromotionProListGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, PromotionProListGet.Info info) throws Exception {
            currentInfo = info;
            if (what == 0) {
                promotionAdapter.setList(info.list);
            } else {
                promotionAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    /**
     * Paging data from the last successful response; it is null until the first page arrives, and
     * in that case load-more just stops the spinner.
     */
    private PromotionProListGet.Info currentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_promotion);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("热点");//标题
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(promotionAdapter = new PromotionAdapter(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                promotionProListGet.page = 1;
                promotionProListGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // More pages remain while total exceeds what the loaded pages cover. With total 25
                // and per_page 10 on page 2, 25 > 20, so page 3 is requested; on page 3, 25 > 30
                // fails and loading stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    promotionProListGet.page = currentInfo.current_page + 1;
                    // The extra 1 marks this request as a next page, matching the what != 0 branch
                    // in onSuccess that appends instead of replacing.
                    promotionProListGet.execute(context, false, 1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        promotionProListGet.execute(this);
    }
}
