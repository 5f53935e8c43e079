package com.lc.exstreet.user.dialog;

import android.content.Context;

/**
 * Where a picture comes from: the camera (onCamera) or the album (onAlbum).
 */
public abstract class HeadDialog extends ChoiceDialog {

    public HeadDialog(Context context) {
        super(context, "拍照", "从相册选择");
    }

    protected abstract void onCamera();

    protected abstract void onAlbum();

    @Override
    protected void onOne() {
        onCamera();
    }

    @Override
    protected void onTwo() {
        onAlbum();
    }
}
