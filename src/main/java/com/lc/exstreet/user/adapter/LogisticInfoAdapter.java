/*
 * Shows logistics tracking steps as a vertical timeline; each row's position decides which
 * connectors and which icon it shows. The first row hides view0 and uses the logistics_first icon,
 * the last row hides line, and the rows in between show both connectors with the logistics_second
 * icon.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class LogisticInfoAdapter extends AppRecyclerAdapter {

    public LogisticInfoAdapter(Context context) {
        super(context);
        addItemHolder(LogisticInfoItem.class, LogisticInfoView.class);
    }

    public static class LogisticInfoItem extends Item implements Serializable {
        public String content;
        public String ftime;
        public String time;
    }

    public static class LogisticInfoView extends ViewHolder<LogisticInfoItem> {

        @BoundView(R.id.item_logistic_tc_content)
        private TextView content;

        @BoundView(R.id.item_logistic_tc_time)
        private TextView time;

        @BoundView(R.id.item_logistic_line)
        private View line;

        @BoundView(R.id.item_logistic_view0)
        private View view0;

        @BoundView(R.id.item_logistic_iv)
        private ImageView imageView;


        public LogisticInfoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, LogisticInfoItem item) {
            content.setText(item.content);
            time.setText(item.time);

            //判断头和尾数
            view0.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Example with 3 steps: position 0 hides view0, shows line and uses the first icon;
            // position 1 shows both and uses the second icon; position 2 shows view0 and hides
            // line. With a single step, both view0 and line are hidden.
            line.setVisibility(position == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);

            if (position == 0) {
                imageView.setImageResource(R.mipmap.logistics_first);
            } else
                imageView.setImageResource(R.mipmap.logistics_second);
        }

        @Override
        public int resourceId() {
            return R.layout.item_logistic_adver;
        }
    }
}
