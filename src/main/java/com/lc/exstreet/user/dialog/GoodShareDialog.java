/*
 * Builds a share poster from the given image, title, price and QR address, loading both pictures
 * through GlideLoader into the layout. Either button closes the dialog. The save button first
 * draws the poster view into a bitmap, writes it as a JPEG and asks the media scanner to index it,
 * then reports success or failure with a toast.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A goods poster to share: picture, title, price and the goods' QR code. Saving writes the poster
 * as a picture to Pictures/ishop.
 */
public class GoodShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The view whose drawn content becomes the saved picture, so it must already be laid out with
     * a non-zero size; a zero width or height makes createBitmap throw, which ends in the failure
     * toast.
     */
    private View poster;

    public GoodShareDialog(Context context, String imageUrl, String title, String price, String qrUrl) {
        super(context);
        setContentView(R.layout.dialog_good_share);
        getWindow().setGravity(Gravity.CENTER);
        poster = findViewById(R.id.good_share_poster);
        GlideLoader.getInstance().get(context, imageUrl, (ImageView) findViewById(R.id.good_share_image));
        ((TextView) findViewById(R.id.good_share_title)).setText(title);
        ((TextView) findViewById(R.id.good_share_price)).setText("¥" + price);
        GlideLoader.getInstance().get(context, qrUrl, (ImageView) findViewById(R.id.good_share_qr));
        findViewById(R.id.good_share_save).setOnClickListener(this);
        findViewById(R.id.good_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and save both dismiss the dialog; only save writes the file first.
        if (v.getId() == R.id.good_share_save) {
            save();
        }
        dismiss();
    }

    private void save() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ishop");
        // Named by the current time in milliseconds, so each save makes a new file rather than
        // replacing an older one.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
            poster.draw(new Canvas(bitmap));
            dir.mkdirs();
            FileOutputStream os = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } finally {
                // The finally block closes the stream even if compressing throws.
                os.close();
            }
        } catch (Exception e) {
            UtilToast.show("图片保存失败");
            return;
        }
        // Reached only when the write succeeded, since the catch returns early; the scan lets the
        // gallery list the new file.
        MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null, null);
        UtilToast.show("图片保存到了" + file.getName());
    }
}
