/*
 * Builds the controls in code over the base player's texture container and keeps them in step with
 * the base state through onStateChanged. Each click, on the button, the switch or the whole view,
 * goes to one onClick: play work goes to togglePlay and screen changes to the base full-screen
 * methods. setUp only adds the title before the base class resets the state.
 */
package com.lc.exstreet.user.myvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.indicator.UIUtil;

/**
 * The video player with its controls: the cover picture (thumbImageView) until the video plays, a
 * play/pause button in the middle, the title, a loading or error note, and a full-screen switch.
 * A tap on the playing picture pauses it.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer implements View.OnClickListener {

    /**
     * Public so a caller can load the cover picture; onStateChanged hides it only while a video is
     * playing or paused.
     */
    public ImageView thumbImageView;
    private final ImageView startButton;
    private final TextView title;
    private final TextView note;
    private final TextView fullscreen;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout draws children in the order they are added, so the cover lies over the
        // texture container from the base constructor and the later controls lie over the cover.
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = UIUtil.dip2px(context, 10);
        title = text(context, 15);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        int button = UIUtil.dip2px(context, 56);
        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(button, button, Gravity.CENTER));

        note = text(context, 13);
        LayoutParams noteParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // With centre gravity the top margin shifts the note's centre one button height (56dp)
        // below the middle, so it sits under the button and not on it.
        noteParams.topMargin = button;
        addView(note, noteParams);

        fullscreen = text(context, 13);
        fullscreen.setPadding(padding, padding, padding, padding);
        fullscreen.setOnClickListener(this);
        addView(fullscreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        // A tap on the view itself does something only while playing (see onClick), which is how
        // the picture pauses.
        setOnClickListener(this);
        // The base constructor never calls onStateChanged, so the controls get their first look
        // here, before any setUp.
        onStateChanged(STATE_NORMAL);
    }

    private static TextView text(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.WHITE);
        return text;
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        // An empty string clears a title from an earlier setUp when none or null is given; it is
        // set before super.setUp, whose setState redraws the controls.
        title.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return super.setUp(url, screen, objects);
    }

    @Override
    protected void onStateChanged(int state) {
        boolean loaded = state == STATE_PLAYING || state == STATE_PAUSE;
        thumbImageView.setVisibility(loaded ? GONE : VISIBLE);
        startButton.setVisibility(state == STATE_PREPARING || state == STATE_PLAYING ? GONE : VISIBLE);
        // The icon is always play: the button is hidden while preparing or playing, so it shows
        // only when a tap would start or resume.
        startButton.setImageResource(android.R.drawable.ic_media_play);
        note.setText(state == STATE_PREPARING ? "加载中…" : state == STATE_ERROR ? "播放失败，点击重试" : "");
        fullscreen.setVisibility(loaded ? VISIBLE : GONE);
        // screen is changed by the full-screen methods before they call onStateChanged, so the
        // label matches the layout just entered.
        fullscreen.setText(screen == SCREEN_WINDOW_FULLSCREEN ? "退出全屏" : "全屏");
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreen) {
            if (screen == SCREEN_WINDOW_FULLSCREEN) {
                exitFullScreen();
            } else {
                startFullScreen();
            }
        } else if (v == startButton || state == STATE_PLAYING) {
            // On the button this resumes a paused video or starts one from normal, complete or
            // error; on the view while playing it pauses.
            togglePlay();
        }
    }
}
