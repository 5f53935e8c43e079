/*
 * Shows a paged list of distribution members under two level tabs, with the title's right button
 * flipping a type value between "0" and "1". One request object carries the level and page. Its
 * callback fills in both tab counts, replaces or appends list rows, and toggles the empty view.
 * onAsyLayoutInit selects level one first and then wires pull-to-refresh and load-more, which
 * reuse that request. Refresh sends page "1" and load-more sends the next page. The `level` field
 * records the selected tab so that refresh and the right button know which tab to reload.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.DistributionLsitAdapter;
import com.lc.exstreet.user.conn.MemberDistributionListAsyGet;
import com.lc.exstreet.user.conn.MemberMyDistributionListAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyDistuborActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.mydistribution_recyclerview)
    private XRecyclerView recyclerView;
    @BoundView(R.id.mydistribution_tab)
    private View tabView;
    @BoundView(R.id.mydistribution_empty_view)
    private View emptyView;
    @BoundView(value = R.id.mydistribution_level_one, isClick = true)
    private ViewGroup levelOne;
    @BoundView(value = R.id.mydistribution_level_two, isClick = true)
    private ViewGroup levelTwo;

    private DistributionLsitAdapter distributionLsitAdapter;
    /**
     * Holds "1" or "2". It is set only in OnClick and is read by refresh and onRightClick to pick
     * the tab to reload.
     */
    private String level = "1";
    /**
     * Starts at "1" and toggles between "1" and "0". It goes to the adapter through setType, and
     * onRightClick maps it to the button label: "0" gives 未产生佣金 and "1" gives 产生佣金.
     */
    private String rightType = "1";
    /**
     * Paging data from the latest successful response (total, current_page, per_page). onLoadMore
     * reads it to decide whether another page exists, and it is null until the first success.
     */
    private MemberDistributionListAsyGet.Info.DistributionBean currentDistributionBean;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    /**
     * Load-more runs this request with type 1, so its rows are appended. Any type 0 result
     * replaces the list and re-checks the empty state.
     */
    private MemberMyDistributionListAsyGet distributionListAsyGet = new MemberMyDistributionListAsyGet(new AsyCallBack<MemberDistributionListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, MemberDistributionListAsyGet.Info info) throws Exception {
            // This is stored before branching, so the next load-more works from the page that just
            // arrived, whether it replaced or appended rows.
            currentDistributionBean = info.distributionBean;
            ((TextView) levelOne.getChildAt(0)).setText("一级(" + info.levelBean.one_level + ")");
            ((TextView) levelTwo.getChildAt(0)).setText("二级(" + info.levelBean.two_level + ")");
            // The empty view is judged only on a replacing load. An empty appended page leaves the
            // current visibility unchanged.
            if (type == 0) {
                distributionLsitAdapter.setList(info.distributionBean.list);
                if (info.distributionBean.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_3);
                    emptyTv.setText("暂无没有数据 \n 加油吧");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                distributionLsitAdapter.addList(info.distributionBean.list);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure both tab counts drop to zero, but the list keeps its rows.
            super.onFail(toast, type);
            ((TextView) levelOne.getChildAt(0)).setText("一级(0)");
            ((TextView) levelTwo.getChildAt(0)).setText("二级(0)");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners stop after every request, whatever its outcome. The tab bar becomes
            // visible once the first request ends.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            tabView.setVisibility(View.VISIBLE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_distubor);
    }


    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("分销商");
        setRightName("产生佣金");

        // This selects level one and sends the first request for page "1" through the plain
        // execute(this) form.
        onClick(levelOne);
        recyclerView.setAdapter(distributionLsitAdapter = new DistributionLsitAdapter(this));
        recyclerView.setLayoutManager(distributionLsitAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the current tab with isExecute false, so it uses the
                // two-argument execute form. For any other value of level, nothing is sent.
                switch (level) {
                    case "1":
                        OnClick(levelOne, false);
                        break;
                    case "2":
                        OnClick(levelTwo, false);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total exceeds current_page * per_page. For example, total
                // 25, current_page 2 and per_page 10 give 25 > 20, so page 3 is requested. With
                // total 20 the test fails and loading stops.
                if (currentDistributionBean != null && currentDistributionBean.total > currentDistributionBean.current_page * currentDistributionBean.per_page) {
                    distributionListAsyGet.level = level;
                    // The request's page field is a String, so the next page number is
                    // concatenated onto "".
                    distributionListAsyGet.page = "" + (currentDistributionBean.current_page + 1);
                    distributionListAsyGet.execute(context, false, 1);
                } else {
                    // No request is sent on this branch, so onEnd won't run, and the spinners must
                    // be stopped here.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

    }

    @Override
    public void onRightClick(View view) {
        // The toggled value goes to the adapter and the title. OnClick below then reloads the
        // selected tab.
        rightType = rightType.equals("0") ? "1" : "0";
        distributionLsitAdapter.setType(rightType);
        setRightName(rightType.equals("0") ? "未产生佣金" : "产生佣金");
        if (level.equals("1"))
            OnClick(levelOne, true);
        else OnClick(levelTwo, true);
    }

    /**
     * Only the two level tabs are handled here. Both reload through the default execute form, and
     * clicks on any other view id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydistribution_level_one:
                OnClick(levelOne, true);
                break;
            case R.id.mydistribution_level_two:
                OnClick(levelTwo, true);
                break;
        }
    }

    /**
     * Both tabs are cleared first, and then the one matching the view id is highlighted. If the id
     * matches neither tab, both stay unselected, no request goes out, and `level` keeps its old
     * value.
     */
    public void OnClick(View view, boolean isExecute) {
        setTab(levelOne, false);
        setTab(levelTwo, false);
        switch (view.getId()) {
            case R.id.mydistribution_level_one:
                setTab(levelOne, true);
                // The chained assignment keeps the activity's level and the request's level equal.
                // The page resets to "1" because a tab switch always starts over.
                level = distributionListAsyGet.level = "1";
                distributionListAsyGet.page = "1";
                if (isExecute)
                    distributionListAsyGet.execute(this);
                else distributionListAsyGet.execute(this, false);
                break;
            case R.id.mydistribution_level_two:
                setTab(levelTwo, true);
                level = distributionListAsyGet.level = "2";
                distributionListAsyGet.page = "1";
                if (isExecute)
                    distributionListAsyGet.execute(this);
                else distributionListAsyGet.execute(this, false);
                break;
        }
    }

    /**
     * Each tab must hold a TextView label as child 0 and a bar view as child 1. Selected tabs use
     * colour e7 for both, and unselected ones use s72 for the label and eight0 for the bar. Any
     * exception thrown here is swallowed, leaving that tab's look unchanged.
     */
    private void setTab(ViewGroup tab, boolean isSelect) {
        try {
            if (isSelect) {
                ((TextView) tab.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                tab.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.e7));
            } else {
                ((TextView) tab.getChildAt(0)).setTextColor(getResources().getColor(R.color.s72));
                tab.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        } catch (Exception e) {
        }
    }
}
