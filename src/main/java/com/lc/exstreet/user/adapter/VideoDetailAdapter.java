/*
 * Drives a three-row pager. Row 0 shows an image from urlUp, row 1 plays the video at url, and row
 * 2 shows an image from urlDown. getItemCount is fixed at 3, so the row count does not depend on
 * the list passed in. The owner sets the three addresses before rows bind. setUrl and setNext
 * rebind every row, which restarts playback in row 1. When playback ends, the completion listener
 * replays the same url, so the current video loops.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.recyclerview.BaseRecyclerAdapter;
import com.lc.exstreet.user.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoDetailAdapter extends BaseRecyclerAdapter<String> {
    private Uri url;
    private String urlUp;
    private String urlDown;
    finish finish;

    public void setFinish(VideoDetailAdapter.finish finish) {
        this.finish = finish;
    }

    private String next = "1";//1是暂时有下一个视频 2是没有下一个视频
    private VideoView video;
    private TextView tv_finish_video;

    public void setNext(String next) {
        this.next = next;
        notifyDataSetChanged();
    }

    public void setUrlUp(String urlUp) {
        this.urlUp = urlUp;
    }

    public void setUrlDown(String urlDown) {
        this.urlDown = urlDown;
    }

    public void setUrl(Uri url) {
        this.url = url;
        notifyDataSetChanged();
    }

    public VideoDetailAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_video_detail);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        RelativeLayout rl_video = holder.itemView.findViewById(R.id.rl_video);
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
        ImageView iv = holder.itemView.findViewById(R.id.iv);
        // The video and tv_finish_video fields keep the views of the video row, and the completion
        // listener replays the video through them.
        VideoView video = holder.itemView.findViewById(R.id.video);
        TextView tv_finish_video = holder.itemView.findViewById(R.id.tv_finish_video);

        // Only the value "2" hides the finish label; no branch here makes it visible again.
        if (next.equals("2")) {
            tv_finish_video.setVisibility(View.GONE);
        }

        // The holder tag selects which of the three rows is being bound; a tag outside 0 to 2
        // leaves the views as inflated.
        if (holder.getTag() == 0) {
            rl.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(urlUp).placeholder(R.mipmap.live_zhanwei).into(iv);
            rl_video.setVisibility(View.GONE);
        } else if (holder.getTag() == 1) {
            rl.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            this.video = video;
            this.tv_finish_video = tv_finish_video;

            // A fresh controller and completion listener are attached before the source is set.
            // The controller is removed again right after start, so the row plays without
            // on-screen controls.
            video.setMediaController(new MediaController(mContext));
            video.setOnCompletionListener(new MyPlayerOnCompletionListener());

            video.setVideoURI(url);
            video.start();
            video.setMediaController(null);

        } else if (holder.getTag() == 2) {
            rl_video.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(urlDown).placeholder(R.mipmap.live_zhanwei).into(iv);
        }
    }

    public interface finish{
        void finish();
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    // Restarts playback when the video reaches its end
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Rebuilds the controller, listener and source the same way convert does, using the
            // video field, so it acts on the most recently bound video row.
            video.setMediaController(new MediaController(mContext));
            video.setOnCompletionListener(new MyPlayerOnCompletionListener());

            video.setVideoURI(url);
            video.start();
            video.setMediaController(null);
        }
    }

}
