/*
 * Paged message list. MessageListAsyGet fetches one page per request, and its page field is set as
 * a string before each execute. A reply with type 0 replaces the list and switches to the empty
 * view when it has no items; any other type appends. currentInfo keeps the last reply's paging
 * numbers so onLoadMore can tell whether another page exists.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MessageListAdapter;
import com.lc.exstreet.user.conn.MessageListAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 消息列表页
 */

public class MessageListActivity extends BaseActivity {
    @BoundView(R.id.message_empty_view)
    private View emptyView;
    private MessageListAdapter messageListAdapter;
    @BoundView(R.id.message_xrecyclerview)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    private MessageListAsyGet.Info currentInfo;
    private MessageListAsyGet messageListAsyGet = new MessageListAsyGet(new AsyCallBack<MessageListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, MessageListAsyGet.Info info) throws Exception {
            currentInfo = info;
            // The title shows the server's total, not the number of items loaded so far.
            setTitleName("消息(" + info.total + ")");
            if (type == 0) {
                messageListAdapter.setList(info.list);
                // An empty first page hides the list and shows the empty image and text.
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
                // Appended pages leave the empty view as it is.
                messageListAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both loading states end after every request, whether it succeeded or failed.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_message_list);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        xRecyclerView.setAdapter(messageListAdapter = new MessageListAdapter(this));
        xRecyclerView.setLayoutManager(messageListAdapter.verticalLayoutManager(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and passes false.
                messageListAsyGet.page = "1";
                messageListAsyGet.execute(MessageListActivity.this, false);
            }

            @Override
            public void onLoadMore() {
                // Trace: total 25, per_page 10, current_page 2 gives 25 > 20, so page "3" is
                // requested. After page 3, 25 > 30 is false and loading just stops.
                if (currentInfo != null && currentInfo.total > currentInfo.current_page * currentInfo.per_page) {
                    messageListAsyGet.page = "" + (currentInfo.current_page + 1);
                    // The third argument 1 comes back as type in onSuccess, which makes the result
                    // append.
                    messageListAsyGet.execute(context, false, 1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        messageListAsyGet.page = "1";
        // The first load uses the one-argument execute, unlike refresh and load-more.
        messageListAsyGet.execute(this);
    }

}
