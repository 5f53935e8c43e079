/*
 * Pages through a list of image URLs for a GoodsInfoFragment. Each page is a new ImageView loaded
 * by GlideLoader and added to the container, and that view is itself the page key, removed again
 * in destroyItem. Tapping a page opens PhotoActivity with the full list and the tapped index.
 */
package com.lc.exstreet.user.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.exstreet.user.activity.PhotoActivity;
import com.lc.exstreet.user.fragment.GoodsInfoFragment;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {

    /**
     * The list is kept by reference; getCount reads its size on every call.
     */
    private ArrayList<String> mlist;
    private GoodsInfoFragment mContext;

    public MyPagerAdapter(ArrayList<String> mlist, GoodsInfoFragment mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //设置图片效果
        ImageView imageView = new ImageView(mContext.getContext());
        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideLoader.getInstance().get(mContext.getContext(),mlist.get(position),imageView);
        container.addView(imageView);
        //点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每次点击跳转到响应的页面  获取当前图片的pos
                Intent intent = new Intent(mContext.getContext(), PhotoActivity.class);
                // The full list and the tapped index go along, so the viewer can start at that
                // image and page through the rest.
                intent.putStringArrayListExtra("list", mlist);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem, since that view is the page object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the ImageView itself as the
        // page key.
        return arg0 == arg1;
    }
}
