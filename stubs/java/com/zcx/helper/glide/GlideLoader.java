// Stand-in for the maker's com.zcx.helper library (not served): loads an image address into an ImageView through Glide.
package com.zcx.helper.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    private GlideLoader() {
    }

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads with the image view's own context.
     */
    public void get(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads tied to the owner's life when it is a Context or a support Fragment that still has
     * its activity; any other owner loads with the image view's context.
     */
    public void get(Object owner, String url, ImageView imageView) {
        if (owner instanceof Fragment && ((Fragment) owner).getActivity() != null) {
            Glide.with((Fragment) owner).load(url).into(imageView);
        } else if (owner instanceof Context) {
            Glide.with((Context) owner).load(url).into(imageView);
        } else {
            get(url, imageView);
        }
    }
}
