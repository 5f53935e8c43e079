/*
 * Full-screen pager over the media items of a GoodDetailsAdapter.AdvertItem passed in the intent,
 * with a page counter and a button that saves the current item's picture. The pager opens at the
 * passed position. Page changes pause or resume video in the PhotoPagerAdapter, and the isFirst
 * flag stops a second pause before the next resume. Saving runs DownLoadImageService on a new
 * thread: Glide fetches the bitmap, saveImageToGallery writes it as a JPEG and asks the media
 * scanner to index it, and the callback posts a message to handler so the toast appears on the
 * main thread.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.adapter.PhotoPagerAdapter;
import com.lc.exstreet.user.myvideoplayer.JCVideoPlayer;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MedioPhoneActivity extends BaseActivity {

    @BoundView(R.id.mediophoto_vp_vp)
    private ViewPager mPhotoVpVp;
    @BoundView(R.id.tv_page)
    private TextView tv_page;
    private GoodDetailsAdapter.AdvertItem goodAdvertView;
    private NavigationManager navigationManager;
    private int position;

    @BoundView(isClick = true, value = R.id.photo_iv_xiazai)
    private ImageView load;
    private boolean isFirst = true;
    /**
     * MSG_VISIBLE and MSG_ERROR must keep the values 1 and 2 that handleMessage switches on; any
     * other value posts a message that shows no toast.
     */
    int MSG_VISIBLE = 1;

    private int MSG_ERROR = 2;

    /**
     * Created with no explicit looper while the activity is constructed on the main thread, so
     * messages from the download thread are handled there, where a toast can be shown.
     */
    public Handler handler = new Handler() {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_medio_phone);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        getWindow().setFlags(  
                WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // A missing extra gives -1. The pager then shows item 0 while the counter reads 0/N.
        position=getIntent().getIntExtra("position", -1);
        goodAdvertView = (GoodDetailsAdapter.AdvertItem) intent.getSerializableExtra("list");

        final PhotoPagerAdapter mPagerAdapter = new PhotoPagerAdapter(goodAdvertView.list, this);
        mPhotoVpVp.setAdapter(mPagerAdapter);
        mPhotoVpVp.setCurrentItem(position);
        // A limit above the item count keeps every page alive while paging, so no page view or its
        // video is torn down; for example, 5 items gives a limit of 6.
        mPhotoVpVp.setOffscreenPageLimit(goodAdvertView.list.size()+1);
        // The counter is 1-based: position 2 in a list of 5 shows "3/5".
        tv_page.setText((position + 1) + "/" + goodAdvertView.list.size());
        // This first listener reads the pager's current item at click time; onPageSelected
        // replaces it with a listener bound to the selected page.
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownLoad(goodAdvertView.list.get(mPhotoVpVp.getCurrentItem()).picUrl);
            }
        });

        mPhotoVpVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Trace: isFirst starts true, so moving from page 0 to page 1 pauses nothing.
                // Coming back to page 0 resumes and clears the flag, and the next move to any
                // other page pauses once and sets it again.
                if (position != 0 && !isFirst) {
                    mPagerAdapter.pauseVideo();//暂停视频
                    isFirst = true;
                } else if (position == 0) {
                    mPagerAdapter.resume();
                    isFirst = false;
                }
                tv_page.setText((position + 1) + "/" + goodAdvertView.list.size());
                // A new listener is set on every selection and captures that page's index,
                // replacing the previous one.
                load.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDownLoad(goodAdvertView.list.get(position).picUrl);

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player whenever the activity pauses; the adapter's pause and
        // resume only run on page changes.
        JCVideoPlayer.releaseAllVideos();
        Log.e("onPause: ", "状态不对");
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled back, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        Log.e("onBackPressed: ", "状态不对2");
        super.onBackPressed();
    }

    /**
     * Each call starts its own thread, so repeated taps run saves in parallel, each writing its
     * own file.
     */
    private void onDownLoad(String url) {

        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                url,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        // A delay of 0 just queues the message; the callback itself runs on the
                        // download thread.
                        Message message = new Message();
                        message.what = MSG_VISIBLE;
                        handler.sendMessageDelayed(message, 0);
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片保存失败
                        Message message = new Message();
                        message.what = MSG_ERROR;
                        handler.sendMessageDelayed(message, 0);
                    }
                });
        //启动图片下载线程
        new Thread(service).start();
    }


    /**
     * Both methods are called from the download thread, not the main thread.
     */
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }

    class DownLoadImageService implements Runnable {
        private Context context;
        private String url;
        private File currentFile;
        private ImageDownLoadCallBack callBack;

        public DownLoadImageService(Context ctx, String url,
                                    ImageDownLoadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
            this.context = ctx;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                // get() blocks until Glide has decoded the image at full size, which is why this
                // runs on a worker thread; a load failure throws into the catch and leaves bitmap
                // null.
                bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if(bitmap != null) saveImageToGallery(context, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // With a null bitmap the check stops before currentFile is read. Success needs
                // both a bitmap and the file written by saveImageToGallery.
                if(bitmap != null && currentFile.exists()) {
                    callBack.onDownLoadSuccess(bitmap);
                } else {
                    callBack.onDownLoadFailed();
                }
            }
        }

        public void saveImageToGallery(Context context, Bitmap bmp) {
            // 首先保存图片
            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File file = new File(appDir, "ishop");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is the current time in milliseconds plus .jpg, and currentFile keeps it so
            // run() can check that the file exists.
            String fileName = System.currentTimeMillis() + ".jpg";
            currentFile = new File(file, fileName);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(currentFile);
                // Quality 100 is the highest JPEG quality.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so it is released even when compress or flush
                // throws.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
        }
    }

}
