/*
 * Lists refund records in an XRecyclerView backed by one request object whose page field is set
 * before each execute. The first load, a pull refresh and the registered callback's refresh all
 * restart at page 1 and replace the adapter's list. Loading more asks for the next page only while
 * the last response shows records beyond it, and appends that page. After each success, the empty
 * view follows the adapter's item count.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ChangRefundRecordAdapter;
import com.lc.exstreet.user.conn.MemberOrderOrderRefundRecordGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

/**
 * 售后记录: the user's refund and exchange records, paged. Refreshed when a new application is
 * sent from ChangRefundApplyFragment.
 */
public class ChangRefundRecordFragment extends AppV4Fragment {

    @BoundView(R.id.chang_refund_record_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.chang_refund_record_empty)
    private View empty;

    private ChangRefundRecordAdapter changRefundRecordAdapter;

    /**
     * The last response's paging fields; null until the first success, which makes load-more stop
     * at once.
     */
    private MemberOrderOrderRefundRecordGet.Info currentInfo;

    private MemberOrderOrderRefundRecordGet memberOrderOrderRefundRecordGet = new MemberOrderOrderRefundRecordGet(new AsyCallBack<MemberOrderOrderRefundRecordGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderRefundRecordGet.Info info) throws Exception {
            currentInfo = info;
            // Type 1 is a further page; any other load replaces the list.
            if (type == 1) {
                changRefundRecordAdapter.addList(info.list);
            } else {
                changRefundRecordAdapter.setList(info.list);
            }
            // Checked after the add or set, so an empty appended page keeps the view hidden while
            // earlier rows exist.
            empty.setVisibility(changRefundRecordAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Closes both indicators, whichever action started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_chang_refund_record;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the callback whose refresh reloads page 1.
        setAppCallBack(new ChangRefundRecordCallBack());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(changRefundRecordAdapter = new ChangRefundRecordAdapter(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(false);
            }

            @Override
            public void onLoadMore() {
                // More records exist when total exceeds the rows fetched so far: total 25,
                // current_page 2 and per_page 10 give 25 > 20, so page 3 is fetched; a total of 20
                // stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    memberOrderOrderRefundRecordGet.page = currentInfo.current_page + 1;
                    // Type 1 marks the response as a further page, so onSuccess appends it.
                    memberOrderOrderRefundRecordGet.execute(getActivity(), false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        });
        load(true);
    }

    private void load(boolean show) {
        // The page must be reset here, since a load-more leaves it at a later page.
        memberOrderOrderRefundRecordGet.page = 1;
        memberOrderOrderRefundRecordGet.execute(getActivity(), show);
    }

    public class ChangRefundRecordCallBack implements AppCallBack {

        public void refresh() {
            load(false);
        }
    }
}
