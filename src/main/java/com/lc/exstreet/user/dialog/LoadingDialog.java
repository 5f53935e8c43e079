/*
 * Loading indicator in a transparent-style dialog that outside touches cannot close; its image
 * view plays the loading drawable through Glide each time the dialog starts.
 */
package com.lc.exstreet.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.view.BoundHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class LoadingDialog extends Dialog {

    private ImageView imageView;

    public LoadingDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
        imageView = (ImageView) findViewById(R.id.loading_iv);
        BoundHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here instead of in the constructor reloads the image every time the dialog is
        // shown.
        Glide.with(getContext()).load(R.drawable.loading).into(imageView);
    }
}
