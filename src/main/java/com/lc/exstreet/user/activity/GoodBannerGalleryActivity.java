/*
 * Opens the goods banner gallery at the page given by the intent's "position" extra. Only the
 * starting page is passed from here.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.GoodBannerGalleryView;
import com.zcx.helper.bound.BoundView;

public class GoodBannerGalleryActivity extends BaseActivity
{
    @BoundView(R.id.good_gallery_gallery_view)
    private GoodBannerGalleryView galleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_gallery_good_banner);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState)
    {
        // Defaults to the first page when no position extra is given.
        galleryView.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
