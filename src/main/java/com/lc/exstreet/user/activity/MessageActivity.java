/*
 * Shows the user's messages in a pull-to-refresh XRecyclerView and loads the whole list through
 * MessageListPost when the screen starts and on each pull. Each success replaces the adapter's
 * list and puts the item count in the title. Load-more does no paging and only stops the loading
 * indicators.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MessageAdapter;
import com.lc.exstreet.user.conn.MessageListPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BoundView(R.id.address_selection_recycler_view2)
    private XRecyclerView xRecyclerView;
    private MessageAdapter adapter;
    private List<MessageListPost.Data> data = new ArrayList<MessageListPost.Data>();
    @BoundView(R.id.address_selection_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    /**
     * The request is built as a field before the layout exists; its callbacks touch adapter and
     * xRecyclerView only after onAsyLayoutInit has created them, because the first execute is made
     * there.
     */
    private MessageListPost messageListPost = new MessageListPost(new AsyCallBack<MessageListPost.DataAll>() {
        @Override
        public void onSuccess(String toast, int type, MessageListPost.DataAll dataAll) throws Exception {
            // The list is replaced, not appended: a reply with 7 items sets the title to 消息(7).
            data = dataAll.data;
            adapter.setList(data);
            setTitleName("消息(" + data.size() + ")");
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after success or failure, so a failed refresh or load also ends.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_message);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        adapter = new MessageAdapter(this);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                messageListPost.execute();
            }

            @Override
            public void onLoadMore() {
                // There are no further pages, so both states end at once and the footer spinner
                // stops.
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        // The first load runs only after the adapter and loading listener are in place.
        messageListPost.execute();
    }
}
