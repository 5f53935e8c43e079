/*
 * Drives a three-row pager for live streams. Rows 0 and 2 show images from urlUp and urlDown, and
 * row 1 plays flvUrl in a TXCloudVideoView through a single TXLivePlayer kept by the adapter. The
 * player is created on the first bind of row 1, reused on later binds, and exposed through
 * getCacheView. Setting finish to "next" makes the next bind stop and drop the player, so the
 * following bind of row 1 starts a new one. Two player event codes are forwarded to the upOff
 * callback.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class VideoZhiboAdapter extends BaseRecyclerAdapter<String> {
    private String urlUp;
    private String urlDown;
    private String flvUrl;
    /**
     * Holds "next" to request a player reset. Each bind of rows 0 to 2 sets it back to "no", so
     * one request causes one reset.
     */
    private String finish = "";

    public void setFinish(String finish) {
        this.finish = finish;
    }

    private TXLivePlayer mLivePlayer;

    public void setUpOff(VideoZhiboAdapter.upOff upOff) {
        this.upOff = upOff;
    }

    private VideoZhiboAdapter.upOff upOff;

    public TXLivePlayer getCacheView() {
        return mLivePlayer;
    }

    public VideoZhiboAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_zhibo_detail);
    }

    public void setUrlUp(String urlUp) {
        this.urlUp = urlUp;
    }

    public void setUrlDown(String urlDown) {
        this.urlDown = urlDown;
    }

    public void setUrl(String flvUrl) {
        this.flvUrl = flvUrl;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        RelativeLayout video = holder.itemView.findViewById(R.id.rl_video);
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
        ImageView iv = holder.itemView.findViewById(R.id.iv);
        TXCloudVideoView video_view = holder.itemView.findViewById(R.id.video_view);

        // The stop runs before the tag branch, so whichever row binds first after
        // setFinish("next") releases the player, and row 1 then builds a fresh one.
        if (finish.equals("next")) {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
            }
            mLivePlayer = null;
        }
        if (holder.getTag() == 0) {
            finish = "no";
            rl.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(urlUp).placeholder(R.mipmap.live_zhanwei).into(iv);
            video.setVisibility(View.GONE);
        } else if (holder.getTag() == 1) {
            finish = "no";
            rl.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            if (mLivePlayer == null) {
                mLivePlayer = new TXLivePlayer(mContext);
            }

            // View, render mode and listener are set again on every bind, so a reused player
            // renders into the view of the row most recently bound.
            mLivePlayer.setPlayerView(video_view);
            mLivePlayer.setRenderMode(1);
            mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {
                    Log.d("VideoZhiboAdapter111", "i:" + i);
                    // Either of these two event codes calls upOff; other events are only logged.
                    if (i == 2006) {
                        upOff.upOff();
                    } else if (i == -2301) {
                        upOff.upOff();
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            Log.d("VideoZhiboAdapter111", flvUrl);
            mLivePlayer.startPlay(flvUrl, 0);
        } else if (holder.getTag() == 2) {
            finish = "no";
            video.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(urlDown).placeholder(R.mipmap.live_zhanwei).into(iv);
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public interface upOff {
        void upOff();
    }
}
