package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lc.exstreet.user.R;

/**
 * The small floating window of a shop's recorded video (video_view, a VideoView); it drags and
 * clicks like MyButton.
 */
public class MyButtonVideo extends MyButton {

    public MyButtonVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addContent(Context context) {
        VideoView videoView = new VideoView(context);
        videoView.setId(R.id.video_view);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
