/*
 * Lists video tabs by name in item_video_search rows. A tap sends that row's id, turned into a
 * String, to the click callback set through setClick.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.VideoTabBean;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoSearchAdapter extends BaseRecyclerAdapter<VideoTabBean> {

    public VideoSearchAdapter(Context context, List<VideoTabBean> list) {
        super(context, list, R.layout.item_video_search);
    }

    @Override
    public void convert(BaseViewHolder holder, final VideoTabBean item) {
        holder.setText(R.id.tv_name,item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the item captured at bind time, so a recycled row reports the
                // entry it currently shows.
                click.click(""+item.getId());
            }
        });
    }

    click click;

    public void setClick(VideoSearchAdapter.click click) {
        this.click = click;
    }

    public interface click{
        void click(String id);
    }
}
