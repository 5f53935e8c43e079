/*
 * Shows a paged message list split into three tabs. A tab click highlights that tab, resets the
 * page to 1, sets a type id and fetches again; the result replaces the list when the callback code
 * is 0 and is appended otherwise, and an empty view appears when a replacing fetch returns no
 * items. Pull-to-refresh fetches page 1 of the current type, and load-more asks for the next page
 * only while the total is larger than the pages loaded times the page size. The first tab comes
 * from the "type" intent extra.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.NewMessageListAdapter;
import com.lc.exstreet.user.conn.NewMessageGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class NewMessageListActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.new_message_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(value = R.id.new_message_xrecyclerview)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.new_message_tab)
    private View tabView;
    @BoundView(value = R.id.new_message_tab_jj, isClick = true)
    private ViewGroup jj;
    @BoundView(value = R.id.new_message_tab_xt, isClick = true)
    private ViewGroup xt;
    @BoundView(value = R.id.new_message_tab_tx, isClick = true)
    private ViewGroup tx;
    private NewMessageListAdapter messageListAdapter;
    /**
     * Last response, used by onLoadMore to work out the next page; null until the first response
     * arrives.
     */
    private NewMessageGet.Info currentInfo;
    private NewMessageGet messageListAsyGet = new NewMessageGet(new AsyCallBack<NewMessageGet.Info>() {
        @Override
        public void onSuccess(String method, int code, Object s, NewMessageGet.Info info) throws Exception {
            currentInfo = info;
            // Load-more calls execute with a trailing 1, and any response whose code is not 0 is
            // appended instead of replacing the list.
            if (code == 0) {
                messageListAdapter.setList(info.list);
                // The empty view is toggled only on the replacing path, so appended pages never
                // change it.
                if (info.list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_3);
                    emptyTv.setText("暂无消息");
                } else {
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                messageListAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String url, int type) throws Exception {
            // Both indicators are stopped once the request ends, whatever its result.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_newmessage_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("消息");
        xRecyclerView.setAdapter(messageListAdapter = new NewMessageListAdapter(this));
        xRecyclerView.setLayoutManager(messageListAdapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // type_id is left unchanged, so a refresh reloads the tab that is currently
                // selected.
                messageListAsyGet.page = 1;
                messageListAsyGet.execute(NewMessageListActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                if (currentInfo != null) {
                    // Example: total 45, current_page 2, per_page 20 gives 45 > 40, so page 3 is
                    // requested; with current_page 3, 45 > 60 fails and loading just stops.
                    if (currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                        messageListAsyGet.page = currentInfo.current_page + 1;
                        messageListAsyGet.execute(context, false, 1);
                    } else {
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.refreshComplete();
                    }
                } else {
                    // No response yet, so there is no page count to go on and the indicators are
                    // only stopped.
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        messageListAsyGet.page = 1;
        // The "type" extra must be present, since switching on a null string throws; a value other
        // than "0", "1" or "2" selects no tab and loads nothing.
        String string = getIntent().getStringExtra("type");
        switch (string) {
            case "0":
                onClick(jj);
                break;
            case "1":
                onClick(xt);
                break;
            case "2":
                onClick(tx);
                break;
        }
    }

    /**
     * Expects child 0 to be a TextView; any exception is swallowed, so an unexpected layout simply
     * leaves the tab unstyled.
     */
    private void setTab(ViewGroup v, boolean isSelect) {
        try {
            TextView textView = (TextView) v.getChildAt(0);
            if (isSelect) {
                textView.setTextColor(getResources().getColor(R.color.e7));
                textView.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
            } else {
                textView.setTextColor(getResources().getColor(R.color.s21));
                textView.setBackgroundColor(getResources().getColor(R.color.eight0));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Clears all three tabs, then highlights the clicked one, so exactly one stays selected; v
        // must be one of the tab ViewGroups.
        setTab(jj, false);
        setTab(xt, false);
        setTab(tx, false);
        setTab((ViewGroup) v, true);
        messageListAsyGet.page = 1;
        switch (v.getId()) {
            case R.id.new_message_tab_jj:
                // The tab order does not match the type ids: jj sends "3", xt "1" and tx "2", so
                // intent type "0" loads type_id "3".
                messageListAsyGet.type_id = "3";
                messageListAsyGet.execute(this, true);
                break;
            case R.id.new_message_tab_xt:
                messageListAsyGet.type_id = "1";
                messageListAsyGet.execute(this, true);
                break;
            case R.id.new_message_tab_tx:
                messageListAsyGet.type_id = "2";
                messageListAsyGet.execute(this, true);
                break;
        }
    }
}
