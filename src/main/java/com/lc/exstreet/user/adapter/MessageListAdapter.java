/*
 * Shows notification rows by writing each item's title, content and time into the children of one
 * row container, chosen by index. Tapping a row opens MessageDetailActivity for that message id
 * with a fixed title.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MessageDetailActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class MessageListAdapter extends AppRecyclerAdapter {
    public MessageListAdapter(Context context) {
        super(context);

        // MessageBeanItem is the only registered row type.
        addItemHolder(MessageBeanItem.class, MessageBeanView.class);
    }

    public static class MessageBeanView extends AppRecyclerAdapter.ViewHolder<MessageBeanItem> {

        /**
         * Row container; load relies on its child order: indices 1 to 3 must be TextViews for
         * title, content and time, and index 4 is the divider.
         */
        @BoundView(isClick =true,value = R.id.item_message_title)
        private ViewGroup title;

        public MessageBeanView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * Binds by child index, so reordering the layout's children breaks the casts or puts text
         * in the wrong view. With 5 items, only position 4 equals size − 1.
         */
        @Override
        public void load(int position, final MessageBeanItem messageBeanItem) {
            ((TextView) title.getChildAt(1)).setText(messageBeanItem.title);
            ((TextView) title.getChildAt(2)).setText(messageBeanItem.content);
            ((TextView) title.getChildAt(3)).setText(messageBeanItem.create_time);

            // The divider is hidden on the last row
            title.getChildAt(4).setVisibility(position == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike MessageAdapter, the title extra is a fixed string, not the item's own
                    // title.
                    context.startActivity(new Intent(context, MessageDetailActivity.class)
                            .putExtra("url", "http://app.example/index.php/interfaces/member_message/detail?message_id=" + messageBeanItem.id)
                            .putExtra("title", "通知消息"));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_message_list;
        }
    }

    /**
     * Fields are copied into the row as they are; create_time is shown unformatted.
     */
    public static class MessageBeanItem extends Item implements Serializable {

        public String id;
        public String title;
        public String content;
        public String create_time;
    }
}
