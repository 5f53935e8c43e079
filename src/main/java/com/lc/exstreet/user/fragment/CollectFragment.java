/*
 * Subclasses fill in the collect type, adapter, row id, texts and the callback MyCollectActivity
 * reaches them through. A full load always starts at page 1 and replaces the list; load-more asks
 * for the page after the last answer and appends. In delete mode the bar's cancel joins the
 * checked rows' ids into one delete request, and success leaves delete mode and reloads page 1.
 * Whenever the list changes or the tab is shown, the adapter is handed to MyCollectActivity.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MyCollectActivity;
import com.lc.exstreet.user.conn.MemberCollectCollectDelGet;
import com.lc.exstreet.user.conn.MemberCollectCollectListGet;
import com.lc.exstreet.user.view.BrowsingAllBarView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * A tab of MyCollectActivity: the collected goods or shops, paged; in delete mode a bar to check
 * all and cancel the checked ones.
 */
public abstract class CollectFragment extends AppV4Fragment {

    @BoundView(R.id.collect_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.collect_empty)
    private TextView empty;

    @BoundView(R.id.collect_all_bar)
    private BrowsingAllBarView allBar;

    private AppCarAdapter collectAdapter;

    /**
     * The latest page's answer; its total, current_page and per_page decide whether load-more asks
     * for anything. Null until the first answer, and then load-more does nothing.
     */
    private MemberCollectCollectListGet.Info currentInfo;

    /**
     * collectType() is called while CollectFragment's own fields are initialized, before any
     * subclass field exists, so overrides must return a constant.
     */
    private MemberCollectCollectListGet memberCollectCollectListGet = new MemberCollectCollectListGet(collectType(), new AsyCallBack<MemberCollectCollectListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberCollectCollectListGet.Info info) throws Exception {
            currentInfo = info;
            // Type 1 is a further page; any other load replaces the list.
            if (type == 1) {
                collectAdapter.addList(info.list);
            } else {
                collectAdapter.setList(info.list);
            }
            // Checked after the add or set, so the empty text reflects the whole list, not just
            // the latest page.
            empty.setVisibility(collectAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            onAdapter();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    /**
     * After a delete the adapter leaves delete mode and the list reloads from page 1 without a
     * dialog, so removed rows disappear. A failure only shows the server's message and keeps the
     * checks.
     */
    private MemberCollectCollectDelGet memberCollectCollectDelGet = new MemberCollectCollectDelGet(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("取消收藏");
            collectAdapter.deleteType(false);
            load(false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_collect;
    }

    /** "1" for goods, "2" for shops. */
    protected abstract String collectType();

    protected abstract AppCarAdapter createAdapter();

    /** The collect id of a checked row. */
    protected abstract String idOf(AppCarAdapter.GoodItem item);

    /** Shown when nothing is collected. */
    protected abstract String emptyText();

    /** Shown when the delete bar is pressed with nothing checked. */
    protected abstract String chooseText();

    protected abstract CollectCallBack createCallBack();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass's callback is registered before any load; MyCollectActivity calls onShow
        // and refresh through it.
        setAppCallBack(createCallBack());
        empty.setText(emptyText());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(collectAdapter = createAdapter());
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(false);
            }

            @Override
            public void onLoadMore() {
                // Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page 3 is
                // requested as type 1 and appended; at current_page 3, 25 > 30 fails and load-more
                // just ends.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberCollectCollectListGet.page = currentInfo.current_page + 1;
                    memberCollectCollectListGet.execute(getActivity(), false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        });
        collectAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onDeleteTypeChange(boolean deleteType) {
                // The adapter is handed over again so MyCollectActivity's edit button follows the
                // mode change.
                allBar.setVisibility(deleteType ? View.VISIBLE : View.GONE);
                onAdapter();
            }

            @Override
            protected void onSelectAllChange(boolean check) {
                // Keeps the bar's check box in step when the rows get checked or unchecked one by
                // one.
                allBar.setCheck(check);
            }
        });
        allBar.setOnBrowsingAllCallBack(new BrowsingAllBarView.OnBrowsingAllCallBack() {
            @Override
            public void onCheckChange(boolean check) {
                collectAdapter.selectAll(check);
            }

            @Override
            public void onCancel() {
                collectAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> list, int position) {
                        // Nothing checked: only a prompt, no request.
                        if (list.isEmpty()) {
                            UtilToast.show(chooseText());
                            return;
                        }
                        // Collect ids joined by commas, as the cart joins its ids.
                        String ids = "";
                        for (int i = 0; i < list.size(); i++) {
                            // Checked ids "12", "15" and "20" give "12,15,20".
                            ids += (i == 0 ? "" : ",") + idOf(list.get(i));
                        }
                        memberCollectCollectDelGet.id = ids;
                        memberCollectCollectDelGet.execute(getActivity());
                    }
                });
            }
        });
        // Only this first load shows the loading dialog; refreshes and reloads after a delete pass
        // false.
        load(true);
    }

    private void load(boolean show) {
        // Resets the shared request to page 1; load-more sets the page itself before executing.
        memberCollectCollectListGet.page = 1;
        memberCollectCollectListGet.execute(getActivity(), show);
    }

    /**
     * Hands the adapter to MyCollectActivity for its edit button, while this tab is the one shown.
     */
    private void onAdapter() {
        // A hidden tab skips this, so only the tab on screen hands its adapter to the activity.
        if (isHidden()) {
            return;
        }
        try {
            ((MyCollectActivity.MyCollectCallBack) getAppCallBack(MyCollectActivity.class)).onAdapter(collectAdapter);
        } catch (Exception e) {
            // MyCollectActivity registers its callback after showing the first tab.
        }
    }

    /**
     * Created by each subclass and registered in onActivityCreated; refresh reloads page 1 without
     * a dialog.
     */
    public class CollectCallBack implements AppCallBack {

        /**
         * The tab was switched to.
         */
        public void onShow() {
            onAdapter();
        }

        /**
         * Something was collected or cancelled elsewhere.
         */
        public void refresh() {
            load(false);
        }
    }
}
