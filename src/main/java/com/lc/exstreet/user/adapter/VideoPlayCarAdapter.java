/*
 * Shows goods linked to a played video in item_video_car rows, with picture, title, spec name and
 * price range. A tap opens NormalGoodDetailsActivity for that row. Unlike VideoCarAdapter it keeps
 * no url state and calls the four-argument StartActivity.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.entity.VideoCarList;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoPlayCarAdapter extends BaseRecyclerAdapter<VideoCarList.ResultBean> {

    public VideoPlayCarAdapter(Context context, List<VideoCarList.ResultBean> list) {
        super(context, list, R.layout.item_video_car);
    }

    @Override
    public void convert(BaseViewHolder holder, final VideoCarList.ResultBean item) {
        holder.setImageByGlide(mContext,R.id.iv,item.getPicUrl());
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_gg,item.getGg_name());
        // The two prices are joined with a hyphen after the currency sign, so 8 and 12 show as
        // "¥8-12".
        holder.setText(R.id.tv_money,"¥"+item.getMin_price()+"-"+item.getMax_price());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalGoodDetailsActivity.StartActivity(mContext, "", "" + item.getGoods_id(), item.getPicUrl());
            }
        });
    }
}
