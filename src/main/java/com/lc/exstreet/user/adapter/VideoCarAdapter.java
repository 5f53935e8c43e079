/*
 * Lists goods tied to a video in item_video_car rows, showing picture, title, spec name and a
 * price range. A tap opens NormalGoodDetailsActivity for that goods. The url set through setUrl is
 * passed along with the fixed value "3".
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

public class VideoCarAdapter extends BaseRecyclerAdapter<VideoCarList.ResultBean> {
    private String url;

    public void setUrl(String url){
        this.url = url;
        notifyDataSetChanged();
    }
    public VideoCarAdapter(Context context, List<VideoCarList.ResultBean> list) {
        super(context, list, R.layout.item_video_car);
    }

    @Override
    public void convert(BaseViewHolder holder, final VideoCarList.ResultBean item) {
        holder.setImageByGlide(mContext,R.id.iv,item.getPicUrl());
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_gg,item.getGg_name());
        // The range is built from both prices, so min 10 and max 25 show as "¥10-25".
        holder.setText(R.id.tv_money,"¥"+item.getMin_price()+"-"+item.getMax_price());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // url is read when the tap happens, not at bind time, so a later setUrl call also
                // applies to rows already on screen.
                NormalGoodDetailsActivity.StartActivity(mContext, "", "" + item.getGoods_id(), item.getPicUrl(),"3",url);
            }
        });
    }

}
