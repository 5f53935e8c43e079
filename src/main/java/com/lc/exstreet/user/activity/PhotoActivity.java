/*
 * Shows a full-screen, swipeable viewer for a list of image URLs passed in the intent, starting at
 * a given index, and lets the user save the visible image to the device's shared Pictures folder.
 * initView builds one Glide-loaded ImageView page per URL, keeps an "n/total" counter in step with
 * the pager, and rebinds the download button to whichever page is selected. A download runs
 * DownLoadImageService on a new thread, which fetches the full-size bitmap, writes it as JPEG and
 * asks the media scanner to index it. Its callback posts a message to handler, so the result toast
 * is shown on the main thread. Tapping the background closes the viewer.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyViewPagerAdapter;
import com.lc.exstreet.user.view.ViewPagerFixed;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    private int screenHeigh;

    private TextView mPhotoTvPosition;
    private ImageView mPhotoIvXiazai;
  private   int position;
    private ArrayList<String> list;

    /**
     * Reports the outcome of DownLoadImageService; both methods are called on the worker thread
     * that ran the download, not on the main thread.
     */
    public interface ImageDownLoadCallBack {

        public void onDownLoadSuccess(Bitmap bitmap);

        /**
         * 图片下载失败的回调
         */
        public void onDownLoadFailed();
    }


    /**
     * 负责下载网络图片，提供了回调用于获取下载后到
     */

    class DownLoadImageService implements Runnable {

        /**
         * 需要下载的图片网络地址
         */
        private String url;

        private Context context;

        /**
         * 下载成功以后的到用于获取下载图片的回调
         */
        private ImageDownLoadCallBack callBack;

        /**
         * File written by the last saveImageToGallery call; run checks that it still exists to
         * tell a completed save from one whose partial file was deleted.
         */
        private File currentFile;


        public DownLoadImageService(Context ctx, String url, ImageDownLoadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
            this.context = ctx;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {

                // Glide's get() blocks until the bitmap is decoded, which is why this runs off the
                // main thread; SIZE_ORIGINAL on both sides keeps the image at its source
                // resolution instead of scaling it.
                bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (bitmap != null) {
                    saveImageToGallery(context, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Success needs both a bitmap and a file left on disk: saveImageToGallery deletes
                // the file when writing fails, so a decoded image that could not be stored is
                // still reported as a failure.
                if (bitmap != null && currentFile.exists()) {
                    callBack.onDownLoadSuccess(bitmap);
                } else {
                    callBack.onDownLoadFailed();
                }
            }
        }

        /**
         * 保存图片到指定的路径
         *
         * @param context
         * @param bmp
         */
        public void saveImageToGallery(Context context, Bitmap bmp) {
            // 首先保存图片
            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), "ExampleMall");
            // mkdirs creates the whole folder chain under Pictures on first use; its result is not
            // checked, so a folder that cannot be created shows up as the FileOutputStream failure
            // below.
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The name is the current time in milliseconds plus .jpg, so successive saves get
            // distinct files rather than overwriting one file.
            String fileName = System.currentTimeMillis() + ".jpg";
            currentFile = new File(appDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(currentFile);
                // compress returns false instead of throwing when it cannot encode; turning that
                // into an exception sends it through the same catch that deletes the partial file.
                // Quality 100 is the JPEG maximum.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("JPEG write incomplete");
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                currentFile.delete();
                // Returning here skips the media-scanner broadcast, so a deleted file is never
                // announced to the gallery.
                return;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //保存图片后发送广播通知更新数据库
            // Asks the media scanner to index the file so it shows up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
        }

    }

    /**
     * Message codes sent to handler; handleMessage matches them by their literal values 1 and 2.
     */
    int MSG_VISIBLE = 1;
    private int MSG_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentViewAsy(R.layout.activity_photo);
        Intent intent = getIntent();
        // Index of the image to open first, defaulting to 0; it stays the start index and is not
        // updated as the user swipes.
        position = getIntent().getIntExtra("position",0);
        list = intent.getStringArrayListExtra("list");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeigh = metrics.heightPixels;
        initView();
    }

    private void initView() {
        mPhotoTvPosition = (TextView) findViewById(R.id.photo_tv_position);
        // The counter is one-based: opening at position 2 of 5 images shows "3/5".
        mPhotoTvPosition.setText((position+1)+"/"+list.size());
        mPhotoIvXiazai = (ImageView) findViewById(R.id.photo_iv_xiazai);
        RelativeLayout photoRlAll = (RelativeLayout) findViewById(R.id.photo_rl_all);
        photoRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewPagerFixed mPhoto_vp_vp =(ViewPagerFixed) findViewById(R.id.photo_vp_vp);
        // One page for each image, in the order of the list.
        List<View> pages = new ArrayList<>();
        for (String url : list) {
            ImageView page = new ImageView(this);
            GlideLoader.getInstance().get(this, url, page);
            pages.add(page);
        }
        mPhoto_vp_vp.setAdapter(new MyViewPagerAdapter(pages));
        mPhoto_vp_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                mPhotoTvPosition.setText((position+1)+"/"+list.size());
                // Rebinding on each selection makes the button save the page now on screen; the
                // listener captures this callback's position parameter, not the field.
                mPhotoIvXiazai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDownLoad(list.get(position));
                    }
                });
                for(int i=0;i<list.size();i++)
                {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected may not fire for the start page, so it gets its listener here.
        mPhotoIvXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownLoad(list.get(position));
            }
        });
        // Moves the pager to the start image after the adapter and listeners are set, so the first
        // visible page matches the counter and the initial button binding.
        mPhoto_vp_vp.setCurrentItem(position);
    }
    private void onDownLoad(String bitmap_url) {
        ImageDownLoadCallBack callBack = new ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                // These callbacks run on the download thread, so the result is handed to handler,
                // which runs on the main looper, before any toast is shown.
                Message message = new Message();
                message.what = MSG_VISIBLE;
                handler.sendMessageDelayed(message, 0);
            }


            @Override
            public void onDownLoadFailed() {
                Message message = new Message();
                message.what = MSG_ERROR;
                handler.sendMessageDelayed(message, 0);
            }
        };
        // Passes the application context, so the worker thread and the Glide request are not tied
        // to this activity instance; each tap starts its own thread and writes its own file.
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(), bitmap_url, callBack);
        new Thread(service).start();
    }

    /**
     * Created on the main thread when the activity is constructed, so the no-argument constructor
     * binds it to the main looper and handleMessage runs where toasts may be shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UtilToast.show("成功保存到相册");
                    break;
                case 2:
                    UtilToast.show("保存失败");
                    break;
            }
        }
    };
}
