/*
 * Shows a swipeable image gallery from the intent's "images" list, opened at the index in
 * "position" (0 when absent).
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.GalleryView;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class GalleryActivity extends BaseActivity
{
    @BoundView(R.id.gallery_gallery_view)
    private GalleryView galleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_gallery);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState)
    {
        // The extra must be a Serializable List and is passed as a raw type. The items are set
        // before the current index so the index refers to a loaded list.
        galleryView.setItemList((List) getIntent().getSerializableExtra("images"));
        galleryView.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
