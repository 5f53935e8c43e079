/*
 * Binds video list entries to item_video rows showing cover, logo, viewer count, title, company
 * name and collect count. A row whose live value is the string "1" shows the ll_video_type badge,
 * and a tap on it hands its ids and cover to the clickZhibo callback. A tap on any other row
 * passes only its id to the click callback. The owner supplies both callbacks through the two
 * setters before rows are tapped.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.VideoList;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<VideoList.DataBean.VideoListBean> {
    clickZhibo clickZhibo;

    public void setClickZhibo(VideoAdapter.clickZhibo clickZhibo) {
        this.clickZhibo = clickZhibo;
    }

    click click;

    public void setClick(VideoAdapter.click click) {
        this.click = click;
    }

    public VideoAdapter(Context context, List<VideoList.DataBean.VideoListBean> list) {
        super(context, list, R.layout.item_video);
    }

    @Override
    public void convert(BaseViewHolder holder, final VideoList.DataBean.VideoListBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getPicUrl(), -1);
        holder.setImageByGlide(mContext, R.id.iv_logo, item.getLogo(), 1);
        // The viewer count is shown with a fixed text suffix appended after the number.
        holder.setText(R.id.tv_num_look, item.getRoom_numbers() + "人观看");
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_logo, item.getCompany_name());
        holder.setText(R.id.tv_num, "" + item.getCollect());

        LinearLayout ll_video_type = holder.itemView.findViewById(R.id.ll_video_type);
        // Visibility is set in both branches because a recycled row otherwise keeps the badge
        // state left by the previous item.
        if (item.getLive().equals("1")) {
            ll_video_type.setVisibility(View.VISIBLE);
        } else {
            ll_video_type.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getLive().equals("1")) {
                    // Numbers become strings through an empty-string prefix. Arguments follow
                    // jumpZhibo's parameter order, so need_pw arrives as type, room_id as userid
                    // and member_id as shopid.
                    clickZhibo.jumpZhibo("" + item.getUser_id(),"" + item.getId(),""+item.getLive_id()
                            ,item.getPicUrl(),item.getNeed_pw(),item.getRoom_id(),""+item.getMember_id());
                } else {
                    click.jumpVideo("" + item.getId());
                }
            }
        });
    }

    public interface click {
        void jumpVideo(String id);
    }

    public interface clickZhibo{
        void jumpZhibo(String id, String idvideo, String liveid, String img, String type, String userid, String shopid);
    }
}
