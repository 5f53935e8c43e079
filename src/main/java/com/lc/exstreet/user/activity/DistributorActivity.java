/*
 * Lists the member's distributors in two tabs, first-level and second-level, filtered by whether
 * they have produced commission; the title bar's right button toggles that filter. Loads go
 * through OnClick, which highlights the chosen tab, stores the level in both the field and the
 * shared request, and asks for page 1. Refresh picks the tab by the stored level, while load-more
 * asks for the next page from the paging info in currentDistributionBean. Each response rewrites
 * both tabs' counts, and the tab row is made visible once a request ends.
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
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * Function: 分销商列表界面
 */
public class DistributorActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true, value = R.id.distribution_level_one)
    private ViewGroup levelOne;
    @BoundView(isClick = true, value = R.id.distribution_level_two)
    private ViewGroup levelTwo;

    /**
     * Holds the paging info and rows of the latest successful response. It is null until one
     * arrives, so load-more stops at once before that.
     */
    private MemberDistributionListAsyGet.Info.DistributionBean currentDistributionBean; // 现在的分销实例对象


    /* tab初始化前的状态  */
    @BoundView(R.id.distribution_vg)
    private View tabview;

    /* 列表*/
    @BoundView(R.id.distribution_recyclerview)
    private XRecyclerView recyclerView;
    private DistributionLsitAdapter distributionLsitAdapter;
    @BoundView(R.id.distribution_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    /* 0 未产生佣金 1是产生佣金  异步的时候需要用  */
    private String asyType = "1";

    /* 1是一级 2是二级 异步的时候需要用 */
    private String level = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_distributor);
    }

    @Override
    public void onRightClick(View v) {
        // The type starts at "1", so the screen opens on the commission list. The adapter gets the
        // new type before the reload.
        asyType = asyType.equals("0") ? "1" : "0";  // 修改异步的类型
        distributionLsitAdapter.setType(asyType);
        setRightName(asyType.equals("0") ? "未产生佣金" : "产生佣金");
        // Reloads whichever tab is current, from page 1 and with the loading dialog.
        if (level.equals("1")) {
            OnClick(levelOne, true);
        } else {
            OnClick(levelTwo, true);
        }
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("分销商");
        setRightName("产生佣金");
        // Takes the same path as a tap on the first tab, which sets level to "1" and issues the
        // first request.
        onClick(levelOne); // 选择默认的排序

        recyclerView.setAdapter(distributionLsitAdapter = new DistributionLsitAdapter(this));
        recyclerView.setLayoutManager(distributionLsitAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the tab stored in level without the dialog; a level other than
                // "1" or "2" loads nothing.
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
                // The next page loads only while total exceeds current_page * per_page. For
                // example, total 15 on page 1 with 10 per page loads page 2. Level and type are
                // set again because both tabs share one request object.
                if (currentDistributionBean != null && currentDistributionBean.total > currentDistributionBean.current_page * currentDistributionBean.per_page) {
                    distributionListAsyGet.level = level;
                    distributionListAsyGet.page = (currentDistributionBean.current_page + 1) + "";
                    distributionListAsyGet.type = asyType;
                    distributionListAsyGet.execute(context, false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    // 设置一个列表的初始数据
    private MemberDistributionListAsyGet distributionListAsyGet = new MemberDistributionListAsyGet(new AsyCallBack<MemberDistributionListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, MemberDistributionListAsyGet.Info data) throws Exception {
            // Kept on every success, including appended pages, so paging continues from the page
            // just received.
            currentDistributionBean = data.distributionBean;
            ((TextView) levelOne.getChildAt(0)).setText("一级(" + data.levelBean.one_level + ")");
            ((TextView) levelTwo.getChildAt(0)).setText("二级(" + data.levelBean.two_level + ")");
            // Both tab counts above are rewritten by every response, but only a first page (what
            // 0) replaces the list and decides the empty view.
            if (what == 0) {
                distributionLsitAdapter.setList(data.distributionBean.list);
                if (data.distributionBean.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_3);
                    emptyTv.setText("暂无没有数据 \n 加油吧");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                distributionLsitAdapter.addList(data.distributionBean.list);
            }
        }

        // On failure both tab labels fall back to a count of 0, and the list keeps its current
        // rows.
        @Override
        public void onFail(String toast, int what) throws Exception {
            ((TextView) levelOne.getChildAt(0)).setText("一级(0)");
            ((TextView) levelTwo.getChildAt(0)).setText("二级(0)");
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            // Runs after success or failure, so the tab row appears even when the first request
            // fails.
            tabview.setVisibility(View.VISIBLE);
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribution_level_one:
                OnClick(levelOne, true);
                break;
            case R.id.distribution_level_two:
                OnClick(levelTwo, true);
                break;
        }
    }


    /**
     * 点擊加載數據
     *
     * @param view
     * @param loading 是否加载对话框
     */
    public void OnClick(View view, boolean loading) {
        // tab设置恢复原状
        setTab(this.levelOne, false);
        // Both tabs are cleared before one is highlighted, so at most one stays highlighted. A
        // view with any other id leaves both cleared and sends no request.
        setTab(this.levelTwo, false);
        switch (view.getId()) {
            case R.id.distribution_level_one:
                setTab(levelOne, true);
                distributionListAsyGet.type = asyType;
                // The chained assignment keeps the level field and the request in step, since
                // refresh and the right button read the field.
                distributionListAsyGet.level = level = "1";
                distributionListAsyGet.page = "1";
                if (loading) {
                    distributionListAsyGet.execute(this);
                } else {
                    distributionListAsyGet.execute(this, false);
                }
                break;
            case R.id.distribution_level_two:
                setTab(levelTwo, true);
                distributionListAsyGet.type = asyType;
                distributionListAsyGet.level = level = "2";
                distributionListAsyGet.page = "1";
                if (loading) {
                    distributionListAsyGet.execute(this);
                } else {
                    distributionListAsyGet.execute(this, false);
                }

                break;
        }
    }

    /**
     * 设置排序view的選中 和 未選中的状态
     *
     * @param tab
     * @param b
     */
    private void setTab(ViewGroup tab, boolean b) {
        // Each tab must hold its label as child 0 and an underline as child 1. Any exception here
        // is caught and ignored.
        try {
            if (b) {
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
