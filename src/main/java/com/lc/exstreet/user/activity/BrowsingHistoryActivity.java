/*
 * Shows the member's browsing history and deletes marked records. onAsyLayoutInit builds the
 * adapter, wires pull-to-refresh, the adapter's mode callbacks and the bottom bar, and then makes
 * the first load last, once every view and listener exists. MemberBrowseBrowseList fills the
 * adapter and switches between the list and the empty view. The bottom bar's delete action gathers
 * the marked items, joins their ids and sends MemberBrowseBrowseDelGet. A reply with code 200
 * turns delete mode off and reloads the list.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.BrowsingHistoryAdapter;
import com.lc.exstreet.user.conn.MemberBrowseBrowseDelGet;
import com.lc.exstreet.user.conn.MemberBrowseBrowseList;
import com.lc.exstreet.user.view.BrowsingAllBarView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 浏览记录: viewed goods grouped under their dates. The right button switches to delete mode, where
 * the bottom bar selects all and deletes the marked goods.
 */
public class BrowsingHistoryActivity extends BaseActivity {

    @BoundView(R.id.browsing_history_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.browsing_history_all_bar)
    private BrowsingAllBarView allBarView;
    @BoundView(R.id.browsing_history_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    /**
     * Created in onAsyLayoutInit; both request callbacks use it, so no request may run before the
     * layout is set up.
     */
    private BrowsingHistoryAdapter adapter;

    private MemberBrowseBrowseList memberBrowseBrowseList = new MemberBrowseBrowseList(new AsyCallBack<MemberBrowseBrowseList.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberBrowseBrowseList.Info info) throws Exception {
            // Each load replaces the whole list, since loading more is turned off and the full
            // history arrives in one reply.
            adapter.setList(info.list);
            if (info.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_6);
                emptyTv.setText("暂无浏览记录");
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The right button label is set only when there is something to edit, matching the
                // adapter's current mode after a reload.
                setRightName(adapter.isDeleteType() ? "完成" : "编辑");
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends the pull-to-refresh animation that onRefresh started.
            recyclerView.refreshComplete();
        }
    });

    private MemberBrowseBrowseDelGet memberBrowseBrowseDelGet = new MemberBrowseBrowseDelGet(new AsyCallBack<MemberBrowseBrowseDelGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberBrowseBrowseDelGet.Info info) throws Exception {
            // Only code 200 counts as deleted; any other reply shows the server's toast and leaves
            // the list and mode as they are.
            if (info.code == 200) {
                UtilToast.show("删除成功");
                adapter.deleteType(false);
                // Reloads so the deleted records disappear and the empty view shows if none
                // remain.
                memberBrowseBrowseList.execute(context, false);
            } else {
                UtilToast.show(toast);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_browsing_history);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("浏览记录");
        // The whole history comes in one request, so onLoadMore below is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter = new BrowsingHistoryAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberBrowseBrowseList.execute(context, false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The adapter reports mode and selection changes here. Entering delete mode shows the
        // select-all bar and labels the button 完成; leaving it hides the bar.
        adapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onDeleteTypeChange(boolean deleteType) {
                setRightName(deleteType ? "完成" : "编辑");
                allBarView.setVisibility(deleteType ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onSelectAllChange(boolean check) {
                // Keeps the bar's check in step when every item has been marked or unmarked one by
                // one.
                allBarView.setCheck(check);
            }
        });
        allBarView.setOnBrowsingAllCallBack(new BrowsingAllBarView.OnBrowsingAllCallBack() {
            @Override
            public void onCheckChange(boolean check) {
                adapter.selectAll(check);
            }

            // In this screen the bar's cancel callback is the delete action for the marked goods.
            @Override
            public void onCancel() {
                adapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> list, int position) {
                        // An empty selection shows a prompt and sends nothing.
                        if (list.size() == 0) {
                            UtilToast.show("请选择商品");
                            return;
                        }
                        // The record ids are joined with commas, e.g. "3,7".
                        String ids = "";
                        for (int i = 0; i < list.size(); i++) {
                            // Items from this adapter are BrowsingHistoryAdapter.GoodItem, whose
                            // id is the record id the server deletes.
                            ids += (i == 0 ? "" : ",") + ((BrowsingHistoryAdapter.GoodItem) list.get(i)).id;
                        }
                        // The request object is reused for every delete, so the ids are set just
                        // before each send.
                        memberBrowseBrowseDelGet.id = ids;
                        memberBrowseBrowseDelGet.execute(context);
                    }
                });
            }
        });
        memberBrowseBrowseList.execute(this);
    }

    @Override
    public void onRightClick(View v) {
        // Only flips the adapter's mode; the label and bar follow through onDeleteTypeChange.
        adapter.deleteType(!adapter.isDeleteType());
    }
}
