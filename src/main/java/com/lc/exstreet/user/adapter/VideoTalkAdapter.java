/*
 * Shows live chat messages in the shared item_video_talk layout with avatar, nickname and message.
 * Unlike VideoPlayTalkAdapter, it hides the like icon on every bind and never fills in the
 * like-count view.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.bean.ZhiboTalkList;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class VideoTalkAdapter extends BaseRecyclerAdapter<ZhiboTalkList.DataBean> {

    public VideoTalkAdapter(Context context, List<ZhiboTalkList.DataBean> list) {
        super(context, list, R.layout.item_video_talk);
    }

    @Override
    public void convert(BaseViewHolder holder, ZhiboTalkList.DataBean item) {
        RoundedImageView iv = holder.itemView.findViewById(R.id.iv);
        GlideLoader.getInstance().get(this.getClass(), item.getAvatar(), iv);
        holder.setText(R.id.tv_name, item.getNickname());
        holder.setText(R.id.tv_info, item.getMessage());
        ImageView iv_zan = holder.itemView.findViewById(R.id.iv_zan);
        iv_zan.setVisibility(View.GONE);
    }
}
