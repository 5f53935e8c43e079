/*
 * Binds a shop's video works to rows that show the cover and the view count. The cover path is
 * prefixed with the media host. A tap opens VideoPlayActivity with the work's id and the same
 * fixed extras the shop detail page sends for on-demand video.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.VideoPlayActivity;
import com.lc.exstreet.user.entity.ShopVideoList;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopVideoAdapter extends BaseRecyclerAdapter<ShopVideoList.DataBean.ZuopinBean> {

    public ShopVideoAdapter(Context context, List<ShopVideoList.DataBean.ZuopinBean> datas) {
        super(context, datas, R.layout.item_video_shop);
    }

    @Override
    public void convert(BaseViewHolder holder, final ShopVideoList.DataBean.ZuopinBean item) {
        holder.setImageByGlide(mContext, R.id.iv, "http://media.example/" + item.getPicUrl());
        holder.setText(R.id.tv_see, "" + item.getRoom_numbers());
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id varies per row; ifCity, keywords and live_type carry the same values as
                // the type 1 tap in the shop detail images row.
                mContext.startActivity(new Intent(mContext, VideoPlayActivity.class)
                        .putExtra("id", "" + item.getId()).putExtra("ifCity", "2").putExtra("keywords", "").putExtra("live_type", "0"));
            }
        });
    }
}
