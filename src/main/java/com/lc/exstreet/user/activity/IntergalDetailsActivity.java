/*
 * Lists points records under three tabs, all, obtained and spent, which map to request types "0",
 * "1" and "2" for IntegralDetailsListGet. asyType holds the selected tab and is shared by the tab
 * clicks, refresh and load-more, so each of them asks for the same filter. checkId restyles the
 * tabs and reloads page 1 with the loading flag on. The callback replaces the rows for type 0,
 * shows an empty view when that first page is empty, and appends the rows for type 1. The paging
 * block of the last response, current_info, decides whether load-more goes on.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.IntegralDetailsAdapter;
import com.lc.exstreet.user.conn.IntegralDetailsListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class IntergalDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.intergaldetails_empty_view, isClick = false)
    private View emptyView;

    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;

    @BoundView(value = R.id.empty_tv, isClick = false)
    private TextView emptyTv;

    @BoundView(R.id.intergaldetails_xrecyclerview)
    private XRecyclerView recyclerView;

    @BoundView(R.id.intergaldetails_tab)
    private View tabView;

    @BoundView(isClick = true, value = R.id.intergaldetails_tab_all)
    private ViewGroup all;

    @BoundView(isClick = true, value = R.id.intergaldetails_tab_obtain)
    private ViewGroup obtain;

    @BoundView(isClick = true, value = R.id.intergaldetails_tab_expend)
    private ViewGroup expend;

    private LinearLayoutManager linearLayoutManager;

    /**
     * 0 = all, 1 = obtained, 2 = spent; the value is sent to the server as the type string.
     */
    private int asyType = 0;
    private IntegralDetailsAdapter adapter;
    /**
     * Replaced by every successful response and read only by onLoadMore to work out the next page.
     */
    private IntegralDetailsListGet.Info current_info;
    private IntegralDetailsListGet detailsGet = new IntegralDetailsListGet(new AsyCallBack<IntegralDetailsListGet.Info>() {
        @Override
        public void onSuccess(String t, int type, Object data, IntegralDetailsListGet.Info info) throws Exception {
            current_info = info;
            // Only a first-page response (type 0) can switch between the empty view and the list;
            // appended pages never do.
            if (type == 0) {
                adapter.setList(info.list);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无积分明细");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String t, int type) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
            // The tab bar is shown after the first request ends, whether it succeeded or not.
            tabView.setVisibility(View.VISIBLE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_intergal_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("积分明细");
        setRightName("积分规则");
        // Selects the all tab and sends a page-1 request before the adapter is created; the
        // execute call near the end of this method sends a second page-1 request for the same tab.
        onClick(all);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new IntegralDetailsAdapter(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of whichever tab is selected, with the loading flag off;
                // each case writes back the asyType it already had.
                switch (asyType) {
                    case 0:
                        asyType = 0;
                        detailsGet.type = "0";
                        detailsGet.page = "1";
                        detailsGet.execute(context, false, 0);
                        break;
                    case 1:
                        detailsGet.page = "1";
                        asyType = 1;
                        detailsGet.type = "1";
                        detailsGet.execute(context, false, 0);
                        break;
                    case 2:
                        detailsGet.page = "1";
                        asyType = 2;
                        detailsGet.type = "2";
                        detailsGet.execute(context, false, 0);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // Example: total 45, current_page 2 and per_page 20 gives 40 < 45, so page 3 is
                // requested with the current tab's type; on page 3, 60 ≥ 45 only stops the
                // spinners.
                if (current_info != null && current_info.total > (current_info.current_page * current_info.per_page)) {
                    detailsGet.type = asyType + "";
                    detailsGet.page = (current_info.current_page + 1) + "";
                    detailsGet.execute(context, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
        detailsGet.type = asyType + "";
        detailsGet.page = "1";
        detailsGet.execute(this);
    }

    @Override
    public void onRightClick(View v) {
        startVerifyActivity(IntegralRegulationActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intergaldetails_tab_all:
                checkId(R.id.intergaldetails_tab_all);
                break;
            case R.id.intergaldetails_tab_obtain:
                checkId(R.id.intergaldetails_tab_obtain);
                break;
            case R.id.intergaldetails_tab_expend:
                checkId(R.id.intergaldetails_tab_expend);
                break;
        }
    }

    /**
     * All three tabs are reset to the unselected style first, so exactly one is highlighted after
     * any of the listed ids.
     */
    private void checkId(int id) {
        setTab(all, false);
        setTab(obtain, false);
        setTab(expend, false);
        switch (id) {
            case R.id.intergaldetails_tab_all:
                setTab(all, true);
                asyType = 0;
                detailsGet.type = "0";
                detailsGet.page = "1";
                // The true flag differs from refresh's false; type 0 makes the response replace
                // the list rather than add to it.
                detailsGet.execute(context, true, 0);
                break;
            case R.id.intergaldetails_tab_obtain:
                setTab(obtain, true);
                detailsGet.page = "1";
                asyType = 1;
                detailsGet.type = "1";
                detailsGet.execute(context, true, 0);
                break;
            case R.id.intergaldetails_tab_expend:
                setTab(expend, true);
                detailsGet.page = "1";
                asyType = 2;
                detailsGet.type = "2";
                detailsGet.execute(context, true, 0);
                break;
        }
    }

    /**
     * Expects child 0 to be the label TextView and child 1 the underline; any exception, such as a
     * failed cast, is caught and ignored, leaving the tab unstyled.
     */
    private void setTab(ViewGroup v, boolean ch) {
        try {
            if (ch) {
                ((TextView) v.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                v.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.e7));
            } else {
                ((TextView) v.getChildAt(0)).setTextColor(getResources().getColor(R.color.s72));
                v.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        } catch (Exception e) {
        }
    }
}
