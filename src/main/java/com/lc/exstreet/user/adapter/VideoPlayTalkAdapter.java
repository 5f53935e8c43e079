/*
 * Shows video comments in item_video_talk rows with avatar, nickname, message and like count, and
 * reports taps on the like icon to the zan callback. The icon only reflects the entry's zan flag.
 * The adapter changes neither the flag nor the count, so a row only changes when its data is
 * updated and rebound.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.VideoTalkList;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class VideoPlayTalkAdapter extends BaseRecyclerAdapter<VideoTalkList.DataBean> {

    public VideoPlayTalkAdapter(Context context, List<VideoTalkList.DataBean> list) {
        super(context, list, R.layout.item_video_talk);
    }

    @Override
    public void convert(final BaseViewHolder holder, final VideoTalkList.DataBean item) {
        RoundedImageView iv = holder.itemView.findViewById(R.id.iv);
        GlideLoader.getInstance().get(this.getClass(), item.getAvatar(), iv);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_info, item.getMessage());
        holder.setText(R.id.tv_zan, "" + item.getDianzan());

        ImageView iv_zan = holder.itemView.findViewById(R.id.iv_zan);
        // Zero picks the not-liked icon; any other value picks the liked one.
        if (item.getZan() == 0) {
            iv_zan.setImageResource(R.mipmap.icon_zan_no);
        } else {
            iv_zan.setImageResource(R.mipmap.icon_zan_yes);
        }
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's tag is passed as the position argument, and it is read when the tap
                // happens, not when the row is bound.
                zan.zan("" + item.getId(),holder.getTag());
            }
        });
    }

    private zan zan;

    public void setZan(VideoPlayTalkAdapter.zan zan){
        this.zan = zan;
    }

    public interface zan{
        void zan(String id, int position);
    }
}
