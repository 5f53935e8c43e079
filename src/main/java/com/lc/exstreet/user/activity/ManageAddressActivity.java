/*
 * Lists the user's shipping addresses, with pull-to-refresh and page-by-page loading. If the
 * intent carries a MemberAddressIndexGet.Info, that is shown at once; otherwise page 1 is fetched.
 * The request callback replaces the list for tag 0 and appends for tag 1, switching between the
 * list and the empty view. currentInfo holds the latest paging data that decides whether more
 * pages load. Its list is refreshed from a clone of the adapter's list and passed to
 * AddressSelectionActivity's callback when the adapter reports an edit or a first page arrives.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.conn.MemberAddressIndexGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class ManageAddressActivity extends BaseActivity {
    @BoundView(R.id.manage_address_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;

    @BoundView(R.id.manage_address_recycler_view)
    private XRecyclerView xRecyclerView;

    private ManageAddressAdapter adapter;

    /**
     * Null until data is passed in or loaded; onLoadMore treats null as having no further pages.
     */
    private MemberAddressIndexGet.Info currentInfo;

    private MemberAddressIndexGet memberAddressIndexGet = new MemberAddressIndexGet(new AsyCallBack<MemberAddressIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, MemberAddressIndexGet.Info info) throws Exception {
            currentInfo = info;
            // The tag comes from execute: onRefresh passes 0 to replace the list, onLoadMore
            // passes 1 to append.
            if (what == 0) {
                adapter.setList(info.list);
                // A fresh first page is pushed to the selection screen with no removed or added
                // item.
                updateAddressSelection(null, null);
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_5);
                    emptyTv.setText("暂无收货地址");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_manage_address);
    }

    @Override
    public void onAsyLayoutInit(Bundle mBundle) {
        setTitleName("管理收货地址");
        setRightName("添加地址");

        setAppCallBack(new ManagerCallBack());
        // An absent extra leaves currentInfo null, which causes a fetch below; any exception while
        // reading it is ignored.
        try {
            currentInfo = (MemberAddressIndexGet.Info) getIntent().getSerializableExtra("MemberAddressIndexGet.Info");
        } catch (Exception e) {
        }
        // Each list edit inside the adapter is forwarded with its removed and added items to
        // updateAddressSelection.
        xRecyclerView.setAdapter(adapter = new ManageAddressAdapter(this) {
            @Override
            public void onListChange(AreaItem remove, AreaItem add) {
                updateAddressSelection(remove, add);
            }
        });
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberAddressIndexGet.pager = 1;
                memberAddressIndexGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // More pages exist while current_page * per_page < total; e.g. page 2 at 10 per
                // page with total 25 gives 20 < 25, so page 3 is requested, but with total 20 it
                // stops.
                if (currentInfo != null && currentInfo.current_page * currentInfo.per_page < currentInfo.total) {

                    memberAddressIndexGet.pager = currentInfo.current_page + 1;
                    memberAddressIndexGet.execute(context, false, 1);
                } else {
                    // No request is sent here, so onEnd won't run; the indicators must be stopped
                    // directly.
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        if (currentInfo == null) {
            memberAddressIndexGet.execute(this);
        } else {
            // The passed-in list is shown without a request; the empty view is chosen as in the
            // request callback.
            adapter.setList(currentInfo.list);
            if (currentInfo.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                xRecyclerView.setVisibility(View.GONE);
                emptyIv.setImageResource(R.mipmap.empty_iv_5);
                emptyTv.setText("暂无收货地址");
            } else {
                emptyView.setVisibility(View.GONE);
                xRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registered in onAsyLayoutInit; its onRefresh reloads page 1 with the request's default
     * execute.
     */
    public class ManagerCallBack implements AppCallBack {

        public void onRefresh() {
            memberAddressIndexGet.pager = 1;
            memberAddressIndexGet.execute(context);
        }
    }

    public void updateAddressSelection(ManageAddressAdapter.AreaItem remove, ManageAddressAdapter.AreaItem add) {
        try {
            // The clone gives the selection screen its own list object; if currentInfo is null or
            // the callback lookup or cast fails, the exception is caught and nothing is sent.
            currentInfo.list = (List) adapter.getList().clone();
            ((AddressSelectionActivity.AddressSelectionCallBack) getAppCallBack(AddressSelectionActivity.class)).onNewInfo(currentInfo, remove, add);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRightClick(View view) {
        // isAdd true opens the edit screen in add mode.
        startActivity(new Intent(this, AddEditAddressActivity.class).putExtra("isAdd", true));
    }
}
