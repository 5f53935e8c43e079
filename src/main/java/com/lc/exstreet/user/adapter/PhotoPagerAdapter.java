/*
 * Pages through a product's media full screen inside MedioPhoneActivity. Page 0 becomes a video
 * player when its item carries a videoUrl, and every other page is a zoomable photo that closes
 * the activity on tap. Each page view is inflated on demand, returned as its own key and removed
 * on destroy. pauseVideo and resume act on the single JCMediaManager player rather than on any
 * page, so they affect whichever video is loaded.
 */
package com.lc.exstreet.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.MedioPhoneActivity;
import com.lc.exstreet.user.myvideoplayer.JCMediaManager;
import com.lc.exstreet.user.myvideoplayer.JCVideoPlayerStandard;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<GoodDetailsAdapter.AdvertItem.PicItem> mlist;


    private MedioPhoneActivity mContext;

    public PhotoPagerAdapter(List<GoodDetailsAdapter.AdvertItem.PicItem> list, MedioPhoneActivity context) {
        this.mlist = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for each page and scaled for the screen before its children are
        // looked up; this adapter keeps no page cache.
        View view = View.inflate(mContext, R.layout.item_photo, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.jc_videoplayer);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.img_photo);
        // Only the first item's videoUrl is checked, so a later item with a videoUrl still shows
        // as a photo. The video page uses the same item's picUrl as its thumbnail.
        if (position == 0 && !TextUtils.isEmpty(mlist.get(0).videoUrl)) {
            photoView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(mlist.get(0).videoUrl, 0, "");
            GlideLoader.getInstance().get(mlist.get(0).picUrl, videoPlayer.thumbImageView);
        }else {
            videoPlayer.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            GlideLoader.getInstance().get(mContext,mlist.get(position).picUrl, photoView);

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    mContext.onBackPressed();
                }
            });
        }

        // The inflated view is both added and returned, so isViewFromObject can compare by
        // identity and destroyItem can remove the key directly.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    //暂停当前正在播放的视频
    public void pauseVideo() {
         // Any exception, for instance when the shared player has not been created, is dropped and
         // the call does nothing.
         try {
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    //当正在播放的视频 页面返回后 需要继续播放
    public void resume() {
        // Restarts the shared player only if it is paused; exceptions are dropped the same way as
        // in pauseVideo.
        try {
            if (!JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }
}
