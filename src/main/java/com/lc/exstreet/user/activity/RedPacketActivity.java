/*
 * Lists red packets in pages for whichever of three tabs is selected. A tab click restyles all
 * three tabs, sets the request's status/time filter and the adapter's tab index, and loads page 1.
 * Refresh reloads page 1 under the same filter, and load-more fetches the next page. The request
 * object keeps filter and page between calls, and currentInfo, the last page received, decides
 * whether another page exists.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.RedPacketAdapter;
import com.lc.exstreet.user.conn.MemberMyPocketAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 红包: the user's red packets in three tabs, as CouponActivity lists coupons. Each tab sets the
 * status/time filter and reloads from page 1.
 */
public class RedPacketActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.red_packet_xrecyclerview)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.red_packet_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(isClick = true, value = R.id.red_packet_tab_unuse)
    private ViewGroup unuse;
    @BoundView(isClick = true, value = R.id.red_packet_tab_usedhistory)
    private ViewGroup usedhistory;
    @BoundView(isClick = true, value = R.id.red_packet_tab_stale)
    private ViewGroup stale;

    private RedPacketAdapter adapter;
    private MemberMyPocketAsyGet.Info currentInfo;

    private MemberMyPocketAsyGet memberMyPocketAsyGet = new MemberMyPocketAsyGet(new AsyCallBack<MemberMyPocketAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberMyPocketAsyGet.Info info) throws Exception {
            // Kept from every response, whether it replaces or appends, so load-more always counts
            // from the last page fetched.
            currentInfo = info;
            // Type 1, passed only by load-more, appends; anything else replaces the list.
            if (type == 1) {
                adapter.addList(info.list);
                return;
            }
            adapter.setList(info.list);
            // Only a replaced list can switch to the empty view; an empty appended page leaves the
            // view as it was.
            if (info.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                xRecyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_5);
                emptyTv.setText("暂无红包");
            } else {
                emptyView.setVisibility(View.GONE);
                xRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both are completed because either a refresh or a load-more may have started this
            // call.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_red_packet);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("红包");
        xRecyclerView.setAdapter(adapter = new RedPacketAdapter(this));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberMyPocketAsyGet.page = 1;
                // Refresh keeps the current tab's status and time and changes only the page.
                memberMyPocketAsyGet.execute(context, false);
            }

            @Override
            public void onLoadMore() {
                // For example, with total 12, per_page 10 and current_page 1: 12 > 10, so page 2
                // is fetched. At page 2, 12 > 20 fails and only the indicators are reset.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberMyPocketAsyGet.page = currentInfo.current_page + 1;
                    memberMyPocketAsyGet.execute(context, false, 1);
                } else {
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // Selects the unused tab and runs the first load through the same path as a click.
        onClick(unuse);
    }

    /**
     * The tab's first child is its label.
     */
    private void setTab(ViewGroup group, boolean on) {
        TextView v = (TextView) group.getChildAt(0);
        if (on) {
            // Selected: colored text over the bottom-lined background. Unselected tabs get other
            // text color on plain white.
            v.setTextColor(getResources().getColor(R.color.e7));
            v.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            v.setTextColor(getResources().getColor(R.color.s72));
            v.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // All three tabs are restyled on each click, so the clicked one looks selected and the
        // others do not.
        setTab(unuse, v == unuse);
        setTab(usedhistory, v == usedhistory);
        setTab(stale, v == stale);
        // Filter pairs (status/time), as for coupons: unused 0/0, used 1/0, expired 0/1.
        switch (v.getId()) {
            case R.id.red_packet_tab_unuse:
                // The tab index 0, 1, 2 goes to the adapter in the same order as the filter pairs.
                adapter.setUnused(0);
                memberMyPocketAsyGet.status = "0";
                memberMyPocketAsyGet.time = "0";
                break;
            case R.id.red_packet_tab_usedhistory:
                adapter.setUnused(1);
                memberMyPocketAsyGet.status = "1";
                memberMyPocketAsyGet.time = "0";
                break;
            case R.id.red_packet_tab_stale:
                adapter.setUnused(2);
                memberMyPocketAsyGet.status = "0";
                memberMyPocketAsyGet.time = "1";
                break;
        }
        // Each tab switch restarts from page 1 with no type, so onSuccess replaces the list
        // instead of appending.
        memberMyPocketAsyGet.page = 1;
        memberMyPocketAsyGet.execute(this);
    }
}
