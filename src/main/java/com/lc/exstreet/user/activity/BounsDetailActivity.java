/*
 * Shows a paged list of merchant rebate records with the current balance and running total, plus a
 * button that opens the deposit screen with that balance. The layout is inflated asynchronously;
 * once it is ready, the list and a header are set up and page 1 is requested. Pull-to-refresh
 * resets the page to 1 and sends type 1, while load-more increments the page and sends type 2. The
 * shared callback uses the type to decide whether to replace or append data and which indicator to
 * stop.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.BounsDetailAdapter;
import com.lc.exstreet.user.conn.BonusDetailPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class BounsDetailActivity extends BaseActivity implements View.OnClickListener, EasyRefreshLayout.EasyEvent {
    private BounsDetailAdapter adapter;
    @BoundView(R.id.pull)
    EasyRefreshLayout pull;
    @BoundView(R.id.rv)
    RecyclerView rv;
    @BoundView(R.id.btSave)
    TextView btSave;
    /**
     * Page last requested; it is copied into the request's page field before every call.
     */
    private int page = 1;
    /**
     * Summary from the last replacing response; it is null until one arrives, and onClick then
     * sends a zero balance.
     */
    private BonusDetailPost.Data mData;
    @BoundView(R.id.tvCuttent)
    TextView tvCuttent;
    @BoundView(R.id.textView12)
    TextView tvAddUp;
    /**
     * List handed to the adapter; each replacing response swaps in its own list.
     */
    private List<BonusDetailPost.Datas> data = new ArrayList<>();
    private BonusDetailPost bonusDetailPost = new BonusDetailPost(new AsyCallBack<BonusDetailPost.DataAll>() {
        @Override
        public void onSuccess(String toast, int type, BonusDetailPost.DataAll data) throws Exception {
            // Type 1 is a refresh: it replaces the list and summary, then stops the refresh
            // indicator.
            if (type == 1) {
                mData = data.data;
                BounsDetailActivity.this.data = data.list.data;
                adapter.setNewData(BounsDetailActivity.this.data);
                BounsDetailActivity.this.tvCuttent.setText("当前商家返利余额：" + data.data.dividendPrice);
                BounsDetailActivity.this.tvAddUp.setText("累计共获得 商家返利：" + data.data.totalPrice);
                pull.refreshComplete();
            } else if (type == 2) {
                adapter.addData(data.list.data);
                // An empty page means nothing more is left: the no-more state shows, and the load
                // view closes after 1000 ms.
                if (data.list.data.isEmpty()) {
                    pull.loadNothing();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pull.closeLoadView();
                        }
                    }, 1000);
                } else {
                    pull.loadMoreComplete();
                }
            } else {
                mData = data.data;
                BounsDetailActivity.this.data = data.list.data;
                adapter.setNewData(BounsDetailActivity.this.data);
                BounsDetailActivity.this.tvCuttent.setText("当前商家返利余额：" + data.data.dividendPrice);
                BounsDetailActivity.this.tvAddUp.setText("累计共获得商家返利：" + data.data.totalPrice);
            }

        }

        @Override
        public void onFail(String error, int type) throws Exception {
            super.onFail(error, type);
            if (type == 1) {
                pull.refreshComplete();
            } else if (type == 2) {
                // A failed load-more rolls the page back, so the next attempt asks for the same
                // page; e.g. if page 3 fails, page returns to 2 and the next load-more asks for 3
                // again.
                page--;
                pull.loadMoreComplete();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.bonus_detail_aty);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("商家返利明细");
        btSave.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BounsDetailAdapter(data);
        rv.setAdapter(adapter);
        pull.addEasyEvent(this);
        View root = View.inflate(this, R.layout.head_item_bouns, null);
        adapter.addHeaderView(root);
        bonusDetailPost.page = page;
        bonusDetailPost.execute();
    }

    @Override
    public void onClick(View v) {
        // Passes the balance as a string extra, or "0" before any summary has loaded.
        if (mData == null) {
            startActivity(new Intent(this, DepositActivity.class).putExtra("money", "0"));
        } else {
            startActivity(new Intent(this, DepositActivity.class).putExtra("money", mData.dividendPrice));
        }

    }

    @Override
    public void onLoadMore() {
        page++;
        bonusDetailPost.page = page;
        bonusDetailPost.execute(true, 2);
    }

    @Override
    public void onRefreshing() {
        page = 1;
        bonusDetailPost.page = page;
        bonusDetailPost.execute(true, 1);
    }
}
