/*
 * Binds home-page live entries to the same item_video layout as VideoAdapter, reading public
 * fields of LiveItem.HomeLiveBean instead of getters. Taps open activities directly. A row with
 * live equal to 1 starts VideoDetailActivity with its ids, cover and password flag, and any other
 * row starts VideoPlayActivity with only its id. Both intents carry the same fixed ifCity,
 * keywords and live_type extras.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.VideoDetailActivity;
import com.lc.exstreet.user.activity.VideoPlayActivity;
import com.lc.exstreet.user.recycler.item.LiveItem;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoAdapter1 extends BaseRecyclerAdapter<LiveItem.HomeLiveBean> {
    public VideoAdapter1(Context context, List<LiveItem.HomeLiveBean> list) {
        super(context, list, R.layout.item_video);
    }

    @Override
    public void convert(BaseViewHolder holder, final LiveItem.HomeLiveBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.picUrl, -1);
        holder.setImageByGlide(mContext, R.id.iv_logo, item.logo, 1);
        holder.setText(R.id.tv_num_look, item.room_numbers + "人观看");
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_logo, item.company_name);
        holder.setText(R.id.tv_num, "" + item.collect);

        LinearLayout ll_video_type = holder.itemView.findViewById(R.id.ll_video_type);
        // Both branches set visibility, so a recycled row never keeps the badge of an earlier live
        // item.
        if (item.live == 1) {
            ll_video_type.setVisibility(View.VISIBLE);
        } else {
            ll_video_type.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.live == 1){
                    // Numbers are turned into strings with an empty-string prefix, so every extra
                    // is a String; an item with id 42 puts "42" under the key id. room_id goes
                    // under the key userId and member_id under shopId.
                    mContext.startActivity(new Intent(mContext, VideoDetailActivity.class)
                            .putExtra("id2", "" + item.user_id)
                            .putExtra("id", "" + item.id)
                            .putExtra("live_id", "" + item.live_id)
                            .putExtra("img", item.picUrl)
                            .putExtra("type", "" + item.need_pw)
                            .putExtra("userId", "" + item.room_id)
                            .putExtra("shopId", "" + item.member_id)
                            .putExtra("ifCity", "2")
                            .putExtra("keywords", "")
                            .putExtra("live_type", "0")
                    );
                }else{
                    mContext.startActivity(new Intent(mContext, VideoPlayActivity.class)
                            .putExtra("id", "" + item.id)
                            .putExtra("ifCity", "2")
                            .putExtra("keywords", "")
                            .putExtra("live_type", "0"));
                }
            }
        });
    }
}
