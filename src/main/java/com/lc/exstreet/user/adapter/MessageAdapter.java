/*
 * Shows system-message rows with a fixed icon, the title, the content and the time. Tapping a row
 * opens MessageDetailActivity with a detail-page address built from the message id, plus the
 * message's own title.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MessageDetailActivity;
import com.lc.exstreet.user.conn.MessageListPost;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class MessageAdapter extends AppRecyclerAdapter {

    public MessageAdapter(Context context) {
        super(context);

        // MessageListPost.Data is the only registered item type, bound by MessageViewHolder.
        addItemHolder(MessageListPost.Data.class, MessageViewHolder.class);
    }

    public static class MessageViewHolder extends AppRecyclerAdapter.ViewHolder<MessageListPost.Data> {

        @BoundView(R.id.iv_item_message_pic)
        private ImageView ivPic;

        @BoundView(R.id.tv_item_message_title)
        private TextView tvTitle;

        @BoundView(R.id.tv_item_message_desc)
        private TextView tvDesc;

        @BoundView(R.id.tv_item_message_time)
        private TextView tvTime;

        /**
         * Whole-row container; load sets its listener on every bind, so a tap always opens the
         * current row's message.
         */
        @BoundView(isClick = true, value = R.id.message_adapter_item_rl)
        private RelativeLayout message_adapter_item_rl;

        public MessageViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final MessageListPost.Data item) {
            // Every row uses the same fixed icon, whatever the message.
            ivPic.setImageResource(R.mipmap.xtxx);
            tvTitle.setText(item.title);
            tvDesc.setText(item.content);
            tvTime.setText(item.createTime);
            message_adapter_item_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the detail address with Log.e under tag "TAG" before opening it.
                    Log.e("TAG","o-----------------------ne" + "http://app.example/index.php/interfaces/member_message/detail?message_id=" + item.id);
                    // The detail screen gets the fixed server path with this row's id appended as
                    // message_id under "url", and the row's title under "title".
                    context.startActivity(new Intent(context, MessageDetailActivity.class)
                            .putExtra("url", "http://app.example/index.php/interfaces/member_message/detail?message_id=" + item.id)
                            .putExtra("title", item.title));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_message;
        }
    }
}
