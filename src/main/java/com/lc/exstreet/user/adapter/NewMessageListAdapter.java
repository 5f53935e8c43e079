/*
 * Builds a message list from two row kinds in one RecyclerView. MessageTimeItem rows show a time
 * header and MessageJjItem rows show a message, each class registered with its own holder. The
 * caller interleaves the two by adding items in order. A message row picks its icon and tap action
 * from its type code, then fills the type title, title and amount text.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MessageDetailActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class NewMessageListAdapter extends AppRecyclerAdapter {
    public NewMessageListAdapter(Context context) {
        super(context);
        // The item's class, not its position, decides which holder and layout render a row.
        addItemHolder(MessageTimeItem.class, MessageTimeView.class);
        addItemHolder(MessageJjItem.class, MessageJjView.class);
    }

    public static class MessageTimeView extends ViewHolder<MessageTimeItem> {


        @BoundView(R.id.message_time)
        private TextView time;

        public MessageTimeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_message_list_time;
        }

        @Override
        public void load(int i, MessageTimeItem messageBeanItem) {
            time.setText(messageBeanItem.time);
        }
    }

    public static class MessageJjView extends ViewHolder<MessageJjItem> {
        @BoundView(R.id.message_jj_pic)
        private ImageView pic;
        @BoundView(R.id.message_jj_type)
        private TextView type;
        @BoundView(R.id.message_jj_title)
        private TextView title;
        @BoundView(R.id.message_jj_money)
        private TextView money;

        public MessageJjView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_message_list_jjmessage;
        }

        @Override
        public void load(int i, final MessageJjItem messageBeanItem) {

            // Type "0" is a product message: its own picture is loaded, and a tap opens the
            // product detail for good_id.
            if (messageBeanItem.type.equals("0")) {
                GlideLoader.getInstance().get(object, messageBeanItem.pic, pic);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NormalGoodDetailsActivity.StartActivity(context, "", messageBeanItem.good_id, messageBeanItem.pic);
                    }
                });
            } else if (messageBeanItem.type.equals("1")) {
                // Type "1" shows a fixed icon and opens MessageDetailActivity with a url extra
                // built from message_id and a system-message title. Type "2" does the same with
                // another icon and a withdrawal-message title.
                Glide.with(context).load(R.mipmap.xtxxym).into(pic);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The url extra is a fixed detail address with message_id appended as the
                        // query value.
                        context.startActivity( new Intent(context, MessageDetailActivity.class).putExtra("url","http://app.example/index.php/interfaces/member_message/detail?message_id="+messageBeanItem.message_id).putExtra("title", "系统消息"));
                    }
                });
            } else if (messageBeanItem.type.equals("2")) {
                Glide.with(context).load(R.mipmap.txym).into(pic);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity( new Intent(context, MessageDetailActivity.class).putExtra("url","http://app.example/index.php/interfaces/member_message/detail?message_id="+messageBeanItem.message_id).putExtra("title", "提现消息"));
                    }
                });
            }
            // For any other type code, neither picture nor click listener is set in this bind,
            // while these three texts are always filled.
            type.setText(messageBeanItem.typetitle);
            title.setText(messageBeanItem.title);
            money.setText(messageBeanItem.moneyText);
        }
    }

    /**
     * Both item classes implement Serializable, and all their fields are Strings.
     */
    public static class MessageTimeItem extends Item implements Serializable {
        public String time;
    }

    /**
     * type selects the branch in MessageJjView.load. good_id is read only for type "0", and
     * message_id only for types "1" and "2".
     */
    public static class MessageJjItem extends Item implements Serializable {
        public String pic;
        public String type;
        public String moneyText;
        public String typetitle;
        public String title;
        public String good_id;
        public String message_id;
    }
}
