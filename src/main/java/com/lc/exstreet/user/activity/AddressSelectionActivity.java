/*
 * Lists the user's saved delivery addresses with pull-to-refresh and paged loading, and links to
 * the manage screen. A single index request serves every load. The third execute argument is 0 to
 * replace the adapter list or 1 to append a page. The last result is kept in currentInfo for
 * paging and for the hand-off to the manage screen. StartActivity stores the caller's selection
 * listener in a static field, and other screens reach this one through AddressSelectionCallBack to
 * push new data or ask for a reload.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.AddressSelectionAdapter;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.lc.exstreet.user.conn.MemberAddressIndexGet;
import com.lc.exstreet.user.dialog.AddAddressDialog;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class AddressSelectionActivity extends BaseActivity {

    //地址列表
    private MemberAddressIndexGet memberAddressIndexGet = new MemberAddressIndexGet(new AsyCallBack<MemberAddressIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberAddressIndexGet.Info info) throws Exception {
            // Kept for onLoadMore's page check and for the hand-off in onRightClick.
            currentInfo = info;
            if (type == 0) {
                adapter.setList(info.list);
                if (info.list.size() == 0) {
                    dialog = new AddAddressDialog(AddressSelectionActivity.this);
                    // isShow limits the add-address dialog to the first empty result of this
                    // activity instance; later empty reloads only show the empty view.
                    if (isShow == true) {
                        dialog.show();
                        isShow = false;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_6);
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
        public void onEnd(String toast, int type) throws Exception {
            // Runs after every request, so both the refresh and the load-more spinners stop
            // whatever the outcome.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });


    @BoundView(R.id.address_selection_recycler_view)
    private XRecyclerView xRecyclerView;
    private AddressSelectionAdapter adapter;
    private MemberAddressIndexGet.Info currentInfo;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.address_selection_empty_view)
    private View emptyView;
    private AddAddressDialog dialog;
    private boolean isShow=true;
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1, so changes made on the manage or edit
        // screens appear.
        memberAddressIndexGet.pager = 1;
        memberAddressIndexGet.execute(context, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_address_selection);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择收货地址");
        setRightName("管理");
        setAppCallBack(new AddressSelectionCallBack());
        xRecyclerView.setAdapter(adapter = new AddressSelectionAdapter(this));
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                memberAddressIndexGet.pager = 1;
                memberAddressIndexGet.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // Loads the next page only while current_page is below total. For example,
                // current_page 2 with total 3 requests page 3; otherwise the spinners just stop.
                if (currentInfo != null && currentInfo.current_page < currentInfo.total) {
                    memberAddressIndexGet.pager = currentInfo.current_page + 1;
                    memberAddressIndexGet.execute(context, false, 1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        memberAddressIndexGet.execute(context);
    }

    @Override
    public void onRightClick(View v) {
        if (currentInfo != null) {
            // The manage screen receives a clone of the adapter's list, including any appended
            // pages, instead of the adapter's own list object.
            currentInfo.list = (List) adapter.getList().clone();
        }
        startActivity(new Intent(this, ManageAddressActivity.class).putExtra("MemberAddressIndexGet.Info", currentInfo));
    }

    @Override
    protected void onDestroy() {
        // Keeps the static listener across a configuration change and clears it on a real exit.
        if (!isChangingConfigurations()) AddressCallBack = null;
        super.onDestroy();
    }

    public class AddressSelectionCallBack implements AppCallBack {

        /**
         * Replaces the list and then tells the caller. If defaultItem is present it goes in the
         * second (chooseItem) argument; otherwise lastAreaItem goes in the third. An exception,
         * such as one from a null listener, is swallowed.
         */
        public void onNewInfo(MemberAddressIndexGet.Info info, ManageAddressAdapter.AreaItem defaultItem, ManageAddressAdapter.AreaItem lastAreaItem) {
            try {
                adapter.setList((currentInfo = info).list);
                if (defaultItem != null) {
                    AddressCallBack.onAddress(null, defaultItem, null);
                } else if (lastAreaItem != null) {
                    AddressCallBack.onAddress(null, null, lastAreaItem);
                }
            } catch (Exception e) {
            }
        }

        /**
         * AddEditAddressActivity calls this after a new address is saved; it reloads page 1.
         */
        public void onAddressChange() {
            Log.e("onAddressChange: ", "wqwqwqwqwq");
            memberAddressIndexGet.pager = 1;
            memberAddressIndexGet.execute(context, false, 0);
        }
    }

    public interface AddressCallBack {
        void onAddress(ManageAddressAdapter.AreaItem defaultItem, ManageAddressAdapter.AreaItem chooseItem, ManageAddressAdapter.AreaItem lastAreaItem);
    }

    public static AddressCallBack AddressCallBack;

    /**
     * Stores the listener statically before starting, since AddressSelectionCallBack reads it
     * while this activity runs.
     */
    public static void StartActivity(Context context, AddressCallBack callBack) {
        AddressCallBack = callBack;
        context.startActivity(new Intent(context, AddressSelectionActivity.class));
    }

}
