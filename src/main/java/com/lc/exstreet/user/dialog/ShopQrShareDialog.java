/*
 * Shows a dialog with a shop QR image loaded from a URL and, when the QR area is long-pressed,
 * saves a JPEG snapshot of the dialog window to a public pictures subfolder. The constructor
 * enables the decor view's drawing cache, and saveMyBitmap later reads that cache. After writing
 * the file, saveMyBitmap asks the media scanner to index it. The long-press handler saves first
 * and dismisses afterwards, so the snapshot is taken while the window is still on screen.
 */
package com.lc.exstreet.user.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lc.exstreet.user.R;
import com.zcx.helper.glide.GlideLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 商店分享码分享视图
 */
public class ShopQrShareDialog extends BaseDialog implements View.OnClickListener
{
    public RelativeLayout bg;
    public ImageView qrcode;
    public Context mContext;
    public ShopQrShareDialog(Context context,String qrcodeUrl) {
        super(context);
        setContentView(R.layout.dialog_shop_share);
        // Enabling the drawing cache here is what lets getDrawingCache in saveMyBitmap hand back a
        // bitmap of this window.
        getWindow().getDecorView().setDrawingCacheEnabled(true);

        getWindow().getDecorView().buildDrawingCache();
        mContext = context;

        bg = (RelativeLayout) findViewById(R.id.shop_share_rl_qr);
        bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saving runs before dismiss because the bitmap comes from this window's decor
                // view.
                saveMyBitmap();
                dismiss();
              return  false;
            }
        });

        qrcode = (ImageView)findViewById(R.id.shop_share_shopqr);
        GlideLoader.getInstance().get(context,qrcodeUrl,qrcode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

        }
    }

    public void saveMyBitmap() {

        // The result of mkdirs is ignored. If the folder can't be made, opening the stream below
        // fails, and the null check reports the failure instead.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(),"ishop");
        if (!f.exists()) {
            f.mkdirs();
        }

        // The file name is the current epoch milliseconds plus ".jpg", so saves made in different
        // milliseconds never overwrite each other.
        String filePath =System.currentTimeMillis()+".jpg";

        File file = new File(f,filePath);

        FileOutputStream os = null;

        try {
            os = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 文件无法创建时不再继续保存
        if (os == null) {
            Toast.makeText(mContext,"图片保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        // compress returns false if encoding fails. A quality of 100 is the highest JPEG quality.
        boolean saved = getWindow().getDecorView().getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, os);
        try {
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A flush or close failure also clears saved, so the success toast appears only when
            // compress, flush and close all succeed.
            saved = false;
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            Toast.makeText(mContext,"图片保存失败", Toast.LENGTH_LONG).show();
            return;
        }
        // The toast shows only the file name, not the folder it was written to.
        Toast.makeText(mContext,"图片保存到了"+filePath, Toast.LENGTH_LONG).show();



        // Both the scanFile call and the broadcast below ask the system to index the new file so
        // it appears in gallery apps.
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null,  null);

        //最后通知图库更新
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }
}
