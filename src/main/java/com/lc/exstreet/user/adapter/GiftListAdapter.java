/*
 * Binds gift list rows from BandDanDownList entries: a number built from the holder tag, a
 * picture, price, name and a status-dependent action view. The states value chooses between a play
 * marker and a follow button whose label depends on that state. Taps on the follow button go to
 * the click listener set with setClick.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.entity.BandDanDownList;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class GiftListAdapter extends BaseRecyclerAdapter<BandDanDownList> {
    public click click;

    public void setClick(click click) {
        this.click = click;
    }

    public interface click {
        void click(String userId);
    }

    public GiftListAdapter(Context context, List<BandDanDownList> datas) {
        super(context, datas, R.layout.item_gift_list);
    }

    @Override
    public void convert(BaseViewHolder holder, BandDanDownList item) {
        holder.setText(R.id.tv_num, holder.getTag() + 4 + "");
        RoundedImageView iv = holder.itemView.findViewById(R.id.iv);
        GlideLoader.getInstance().get(mContext, item.getImg(), iv);
        holder.setText(R.id.tv_price, item.getPrice());
        holder.setText(R.id.tv_name, item.getName());
        TextView tv_play = holder.itemView.findViewById(R.id.tv_play);
        TextView tv_fellow = holder.itemView.findViewById(R.id.tv_fellow);
        // State 1 shows only tv_play. States 2 and 3 show only tv_fellow, each with a different
        // label. Any other value hides both. getStates must not return null, since equals is
        // called on it.
        if (item.getStates().equals("1")) {
            tv_play.setVisibility(View.VISIBLE);
            tv_fellow.setVisibility(View.GONE);
        } else if (item.getStates().equals("2")) {
            tv_fellow.setText("已关注");
            tv_play.setVisibility(View.GONE);
            tv_fellow.setVisibility(View.VISIBLE);
        } else if (item.getStates().equals("3")) {
            tv_fellow.setText("+关注");
            tv_play.setVisibility(View.GONE);
            tv_fellow.setVisibility(View.VISIBLE);
        } else {
            tv_play.setVisibility(View.GONE);
            tv_fellow.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when tv_fellow is hidden. setClick must be
        // called before any tap, because click is used without a null check.
        tv_fellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.click(item.getUserId());
            }
        });
    }

}
