package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;

/**
 * Where a picture comes from: the camera (onCamera) or the album (onAlbum).
 */
public abstract class HeadDialog extends BaseDialog implements View.OnClickListener {

    public HeadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choice);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.dialog_choice_one)).setText("拍照");
        ((TextView) findViewById(R.id.dialog_choice_two)).setText("从相册选择");
        findViewById(R.id.dialog_choice_one).setOnClickListener(this);
        findViewById(R.id.dialog_choice_two).setOnClickListener(this);
        findViewById(R.id.dialog_choice_cancel).setOnClickListener(this);
    }

    protected abstract void onCamera();

    protected abstract void onAlbum();

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_choice_one:
                onCamera();
                break;
            case R.id.dialog_choice_two:
                onAlbum();
                break;
        }
    }
}
