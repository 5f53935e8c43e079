/*
 * Lists labelled lines in item_video_info rows: a coloured name label followed by an info text,
 * with the label hidden when the name is empty.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.ListPeople;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoInfoAdapter extends BaseRecyclerAdapter<ListPeople> {
    public VideoInfoAdapter(Context context, List<ListPeople> list) {
        super(context, list, R.layout.item_video_info);
    }

    @Override
    public void convert(BaseViewHolder holder, final ListPeople item) {
        TextView tv_text = holder.itemView.findViewById(R.id.tv_text);

        // Both branches set visibility, so a recycled row does not stay hidden after an entry with
        // an empty name.
        if (item.getName().equals("")){
            tv_text.setVisibility(View.GONE);
        }else{
            tv_text.setVisibility(View.VISIBLE);
        }

        tv_text.setText(item.getName());
        // The value goes straight to setTextColor, so it must be a colour value rather than a
        // resource id.
        tv_text.setTextColor(item.getColor());

        holder.setText(R.id.tv_info, item.getInfo());
    }
}
