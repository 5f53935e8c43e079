/*
 * Shows one shop's page: a header with the shop's details, a tab row, and a paged list whose rows
 * depend on the chosen tab (home, goods filtered or sorted, new items, videos). On layout init it
 * reads the shop id from the intent, loads the header through shopTopFindGet, and publishes a tab
 * callback into a static slot on ShopDetailsTabView. Each tab handler sets up one of four request
 * objects and records the tab in type, which pull-to-refresh and load-more then use to pick the
 * request and to cast currentInfo. Each list response stores itself in currentInfo and either
 * replaces the rows below the header and tab rows or appends a page. A scroll listener moves the
 * shop's live stream or video between its list item and a floating player as that item crosses the
 * top, and lifecycle methods pause, resume and stop both players.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.ShopDetailsAdapter;
import com.lc.exstreet.user.adapter.ShopVideoAdapter;
import com.lc.exstreet.user.conn.ShopGoodsListGet;
import com.lc.exstreet.user.conn.ShopIndexInfoGet;
import com.lc.exstreet.user.conn.ShopNewListGet;
import com.lc.exstreet.user.conn.ShopTopFindGet;
import com.lc.exstreet.user.conn.ShopVideoListPost;
import com.lc.exstreet.user.entity.ShopVideoList;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.view.MyButton;
import com.lc.exstreet.user.view.MyButtonVideo;
import com.lc.exstreet.user.view.ShopDetailsTabView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ShopDetailsActivity extends BaseActivity {

    @BoundView(R.id.shop_details_recycler_view)
    private XRecyclerView recyclerView;
    private ShopDetailsAdapter shopDetailsAdapter;

    /**
     * Current tab: -1 until the first tab pick, then 0 home, 1 goods lists, 2 new items, 3 videos.
     * Refresh and load-more switch on it, and onLoadMore casts currentInfo to the response type
     * that matches it.
     */
    private int type = -1;
    /** Whether the shop's video plays in the floating view; it starts inline in its list item. */
    private boolean videoFloating;
    /**
     * Kept so onResume can put it back into the static slot and onDestroy can tell whether the
     * slot still holds this page's callback.
     */
    private ShopDetailsTabView.OnTabCallBack tabCallBack;
    private String keyword;
    @BoundView(R.id.title_keyword)
    private EditText search;
    /**
     * "0" after the home tab and "1" after any goods, new-items or video tab; onMultiple refetches
     * only when it is "1".
     */
    private String state = "0";

    @BoundView(isClick = true, value = R.id.tel_fl)
    FrameLayout telFl;
    @BoundView(R.id.code_iv)
    ImageView codeIv;
    @BoundView(isClick = true, value = R.id.close_iv)
    ImageView closeIv;
    @BoundView(R.id.dial_tv)
    TextView dialTv;
    @BoundView(isClick = true, value = R.id.save_tv)
    TextView saveTv;
    @BoundView(R.id.tel_tv)
    TextView telTv;
    /**
     * Path from the home response's kefu field, appended to a fixed host prefix for both display
     * and download; the save button rejects null, empty and the literal text "null".
     */
    private String imgPath = "";
    /**
     * Set from the header response; shown in the contact panel and used for the dial intent.
     */
    private String phone;
    /**
     * Static, so every instance shares it; StartActivity and onAsyLayoutInit both write it.
     */
    static public String shop_id = "";

    /**
     * Last list response of whichever tab loaded last; onLoadMore reads its total, current_page
     * and per_page.
     */
    private Object currentInfo;

    public String shop_name;
    /**
     * 0 until the header response arrives, then 1; onResume resumes the players only when it is 1.
     */
    private int ifTop;
    /**
     * Floating live player, created the first time a live item scrolls to or above the list's top
     * and reused after that.
     */
    private TXLivePlayer mLivePlayer;
    private TXCloudVideoView mView;
    private VideoView video_view;
    @BoundView(R.id.iv_user)
    RoundedImageView iv_user;
    @BoundView(R.id.tv_shop_title)
    TextView tv_shop_title;
    @BoundView(R.id.tv_shop_collect)
    TextView tv_shop_collect;
    @BoundView(R.id.tv_shop_fans)
    TextView tv_shop_fans;
    @BoundView(R.id.rv_video)
    RecyclerView rv_video;
    @BoundView(R.id.rl_shop_info)
    RelativeLayout rl_shop_info;
    private LinearLayoutManager linearLayoutManager;
    public String shop_description;//商家简介
    public String shoplogo;
    private int itemHeight;
    /**
     * Grid adapter for the video tab, filled from the video list response's works.
     */
    private ShopVideoAdapter adapter;

    @BoundView(R.id.zhibo_view)
    MyButton zhibo_view;

    @BoundView(R.id.zhibo_view_video)
    MyButtonVideo zhibo_view_video;

    /**
     * Loads the shop header once from onAsyLayoutInit, showing the shared progress dialog from
     * start to end.
     */
    private ShopTopFindGet shopTopFindGet = new ShopTopFindGet(new AsyCallBack<ShopDetailsAdapter.TitleItem>() {
        @Override
        public void onStart(int what) throws Exception {
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toValidateJson, int what, ShopDetailsAdapter.TitleItem item) throws Exception {
            ifTop = 1;
            // The adapter is rebuilt as just the title row and the tab row; the list requests
            // below keep exactly these two item classes when they swap in a first page.
            shopDetailsAdapter.clear();
            shopDetailsAdapter.addItem(item, new ShopDetailsAdapter.TabItem());

            // These fields feed the intro screen, the contact panel and the dial intent.
            shop_name = item.title;
            shoplogo = item.logo;
            phone = item.phone;
            shop_description = item.description;

        }

        @Override
        public void onEnd(String toValidateJson, int what) throws Exception {
            super.onEnd(toValidateJson, what);
            Http.getInstance().dismiss();
        }
    });

    /**
     * Goods list for the all, sales and sort tabs, paged through pagenum.
     */
    private ShopGoodsListGet shopGoodsListGet = new ShopGoodsListGet(new AsyCallBack<ShopGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toValidateJson, int what, final ShopGoodsListGet.Info info) throws Exception {
            // Any exception from this static handler call is dropped, so the list update below
            // still goes ahead.
            try {
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }
            // Saved so onLoadMore can check for more pages while type is 1.
            currentInfo = info;
            BaseArrayList baseArrayList = ((BaseArrayList) shopDetailsAdapter.getList());
            baseArrayList.form(false);

            // onRefresh passes 0 and onLoadMore passes 1 as the last execute argument. For 0 the
            // rows after the title and tab rows are replaced with info.list; for any other value
            // the page is appended.
            if (what == 0) {
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });
            } else {
                shopDetailsAdapter.addList(info.list);
            }
        }

        // The spinners stop in onEnd, so both a success and a failure clear them.
        @Override
        public void onEnd(String toValidateJson, int what) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    /**
     * Home tab content, paged through page; its response also carries the kefu image path used by
     * the contact panel.
     */
    private ShopIndexInfoGet shopIndexInfoGet = new ShopIndexInfoGet(new AsyCallBack<ShopIndexInfoGet.Info>() {
        @Override
        public void onSuccess(String toValidateJson, int what, final ShopIndexInfoGet.Info info) throws Exception {
            try {
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }
            currentInfo = info;

            if (what == 0) {
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });
            } else {
                // A later page is appended only if it is the page last asked for, so a late reply
                // is dropped. E.g. page set to 3 and a reply with current_page 2: nothing is
                // added.
                if (info.current_page == shopIndexInfoGet.page)
                    shopDetailsAdapter.addList(info.list);
            }
            // Every home response rebinds the contact panel's image and buttons.
            imgPath = info.kefu;
            ContanctShop();
        }

        @Override
        public void onFail(String toValidateJson, int what) throws Exception {
            super.onFail(toValidateJson, what);
        }

        @Override
        public void onEnd(String toValidateJson, int what) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    /**
     * New items for the shop, whose id is read from the intent when the tab is picked.
     */
    private ShopNewListGet shopNewListGet = new ShopNewListGet(new AsyCallBack<ShopNewListGet.Info>() {
        @Override
        public void onSuccess(String toValidateJson, int what, final ShopNewListGet.Info info) throws Exception {
            try {
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }
            ((BaseArrayList) shopDetailsAdapter.getList()).form(false);
            currentInfo = info;

            if (what == 0) {
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });
            } else {
                // Same stale-page guard as the home list.
                if (info.current_page == shopNewListGet.page)
                    shopDetailsAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toValidateJson, int what) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    /**
     * Video tab: the shop's works go to the separate rv_video grid, not to the main list.
     */
    private ShopVideoListPost shopVideoListPost = new ShopVideoListPost(new AsyCallBack<ShopVideoList>() {
        @Override
        public void onSuccess(String toValidateJson, int what, final ShopVideoList list) throws Exception {
            try {
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }
            ((BaseArrayList) shopDetailsAdapter.getList()).form(false);
            currentInfo = list;

            // For a first page the title and tab rows are kept with no new rows after them, and
            // the info strip above the grid is filled from shop_info.
            if (what == 0) {
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return null;
                    }
                });
                GlideLoader.getInstance().get(this, list.getData().getShop_info().getLogo(), iv_user);
                tv_shop_title.setText(list.getData().getShop_info().getCompany_name());
                tv_shop_collect.setText(list.getData().getShop_info().getCollect_number() + "人收藏");
                adapter.setData(list.getData().getZuopin());
            } else {
                // Later pages add nothing to the main list; onLoadMore never requests one while
                // type is 3.
                shopDetailsAdapter.addList(null);
            }
        }

        @Override
        public void onEnd(String toValidateJson, int what) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    /**
     * Binds the contact panel: close hides it, codeIv shows imgPath from the fixed host, and save
     * downloads the same image and writes it to the gallery. It runs after each home response, so
     * the listeners are set again each time; the save listener reads imgPath when tapped.
     */
    private void ContanctShop() {
        Log.e("----path", "//" + imgPath);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telFl.setVisibility(View.GONE);
            }
        });
        Glide.with(ShopDetailsActivity.this).load("http://shop-images.example/" + imgPath).into(codeIv);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, empty or literal "null" path gets a toast instead of a download.
                if (imgPath != null && !imgPath.equals("") && !imgPath.equals("null")) {
                    // Network and file work run on a new thread, since Android does not allow
                    // network I/O on the main thread; the result toast is posted back through
                    // runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean saved = false;
                            try {
                                URL url = new URL(
                                        "http://shop-images.example/" + imgPath);
                                HttpURLConnection conn =
                                        (HttpURLConnection) url.openConnection();
                                InputStream inStream = conn.getInputStream();
                                if (inStream == null) {
                                    throw new RuntimeException("stream is null");
                                }
                                try {
                                    // Any failure while reading, decoding or saving is caught here
                                    // and leaves saved false. An empty body gives a zero-length
                                    // array, which decodes to null and so also ends as a failed
                                    // save.
                                    byte[] data = readStream(inStream);
                                    if (data != null) {
                                        final Bitmap bitmap =
                                                BitmapFactory.decodeByteArray(data, 0, data.length);
                                        saved = saveImageToGallery(ShopDetailsActivity.this, bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                inStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The result is told once the download and save are over.
                            final boolean done = saved;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilToast.show(done ? "保存成功" : "保存失败");
                                }
                            });
                        }

                    }).start();
                } else {
                    UtilToast.show("暂无图片链接");
                }
            }
        });
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns every byte read, e.g. 2500 bytes
     * arrive as 1024, 1024 and 452. It closes the input stream itself, and an empty stream gives
     * an empty array, not null.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * 保存方法
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
        // Writes into a folder named shouKuan at the external storage root, creating it when
        // missing. The permission request above is asynchronous, so the write goes ahead at once;
        // if the folder or file can't be opened, the FileNotFoundException branch returns false.
        File appDir = new File(Environment.getExternalStorageDirectory(), "shouKuan");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names are millisecond timestamps, e.g. 1234567890123.jpg, so saves made in different
        // milliseconds don't overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes a JPEG at quality 100. An exception is logged and reported as a failed save.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
        return true;
    }

    /**
     * The layout is set asynchronously; view setup happens in onAsyLayoutInit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_details);
    }

    /**
     * Runs once the layout is in place: wires search, both lists and their paging, the tab
     * callback, the header request, both floating players and the scroll hand-off.
     */
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");

        // The players are not resumed by onResume until the header response sets this to 1.
        ifTop = 0;

        // Lets ShopDetailsCallBack reload the home tab with a new user id.
        setAppCallBack(new ShopDetailsCallBack());

        //        设置顶部搜索
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the search action is handled. An empty keyword gets a toast; otherwise the goods
        // screen opens with this activity's own intent, so its shop_id extra goes along with the
        // keyword and an empty id. Returning false leaves the event to the default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = getKeyword();
                    if (keyword.length() > 0) {
                        context.startActivity(getIntent().setClass(context, ShopClassilyGoodActivity.class)
                                .putExtra("keyword", getKeyword())
                                .putExtra("id",""));
                    } else {
                        UtilToast.show("请输入搜索关键字");
                    }
                }
                return false;
            }
        });

         // Three-column grid for the video tab, empty until the video response sets its data.
         adapter = new ShopVideoAdapter(this, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_video.setAdapter(adapter);
        rv_video.setLayoutManager(gridLayoutManager);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shopDetailsAdapter = new ShopDetailsAdapter(this));
        // Refresh and load-more pick their request by type. The video tab (3) only stops the
        // spinners, and while type is still -1 neither does anything.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                switch (type) {
                    case 0:
                        // Refresh asks for page 1 with what 0, so the response replaces the rows
                        // below the header.
                        shopIndexInfoGet.user_id = BaseApplication.BasePreferences.readUid();
                        shopIndexInfoGet.page = 1;
                        shopIndexInfoGet.execute(context, false, 0);
                        break;
                    case 1:
                        shopGoodsListGet.pagenum = 1;
                        shopGoodsListGet.execute(context, false, 0);
                        break;
                    case 2:
                        shopNewListGet.page = 1;
                        shopNewListGet.execute(context, false, 0);
                        break;
                    case 3:
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                switch (type) {
                    case 0:
                        // More pages exist while total exceeds the rows seen so far. E.g. total
                        // 45, current_page 2, per_page 20: 45 > 40, so page 3 is requested; with
                        // total 40 the spinners just stop. If currentInfo is null or came from
                        // another tab, the cast or field read throws and the catch also just stops
                        // them.
                        try {
                            ShopIndexInfoGet.Info info = (ShopIndexInfoGet.Info) currentInfo;
                            if (info.total > info.current_page * info.per_page) {
                                shopIndexInfoGet.user_id = BaseApplication.BasePreferences.readUid();
                                shopIndexInfoGet.page = info.current_page + 1;
                                shopIndexInfoGet.execute(context, false, 1);
                            } else {
                                recyclerView.loadMoreComplete();
                                recyclerView.refreshComplete();
                            }
                        } catch (Exception e) {
                            recyclerView.loadMoreComplete();
                            recyclerView.refreshComplete();
                        }
                        break;
                    case 1:
                        try {
                            // Same paging rule as the home case, written into pagenum.
                            ShopGoodsListGet.Info info = (ShopGoodsListGet.Info) currentInfo;
                            if (info.total > info.current_page * info.per_page) {
                                shopGoodsListGet.pagenum = info.current_page + 1;
                                shopGoodsListGet.execute(context, false, 1);
                            } else {
                                recyclerView.loadMoreComplete();
                                recyclerView.refreshComplete();
                            }
                        } catch (Exception e) {
                            recyclerView.loadMoreComplete();
                            recyclerView.refreshComplete();
                        }
                        break;
                    case 2:
                        try {
                            // Same paging rule as the home case.
                            ShopNewListGet.Info info = (ShopNewListGet.Info) currentInfo;
                            if (info.total > info.current_page * info.per_page) {
                                shopNewListGet.page = info.current_page + 1;
                                shopNewListGet.execute(context, false, 1);
                            } else {
                                recyclerView.loadMoreComplete();
                                recyclerView.refreshComplete();
                            }
                        } catch (Exception e) {
                            recyclerView.loadMoreComplete();
                            recyclerView.refreshComplete();
                        }
                        break;
                    case 3:
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        break;
                }
            }
        });

        // Stored in a static slot, so the shop page in front receives the tab events. onResume puts
        // it back, and onDestroy clears it while it is still this page's.
        ShopDetailsTabView.OnTabCallBack = tabCallBack = new ShopDetailsTabView.OnTabCallBack() {
            @Override
            public void onHome() {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "0";
                shopIndexInfoGet.page = 1;
                shopIndexInfoGet.user_id = BaseApplication.BasePreferences.readUid();
                // The second argument is false only on the very first tab pick, when type is still
                // -1; type is set after the request is sent.
                shopIndexInfoGet.execute(context, type != -1);
                type = 0;
            }

            @Override
            public void onAll() {
                // Each non-video tab hides the shop info strip and the video grid.
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "1";
                // All goods: list mode, first page, no promotion filter; rank and order keep
                // whatever the last sort set.
                shopGoodsListGet.isForm = false;
                shopGoodsListGet.pagenum = 1;
                shopGoodsListGet.promotion = "";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onSales() {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "1";
                shopGoodsListGet.isForm = false;
                shopGoodsListGet.pagenum = 1;
                // Same as onAll except that the promotion filter is "1".
                shopGoodsListGet.promotion = "1";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onNew() {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "1";
                shopNewListGet.page = 1;
                // New items take the shop id from the intent in their user_id field.
                shopNewListGet.user_id = getIntent().getStringExtra("shop_id");
                shopNewListGet.execute(context);
                type = 2;
            }

            @Override
            public void onVideo() {
                // The only tab that shows the info strip and the grid; refresh and load-more do
                // nothing for it.
                rl_shop_info.setVisibility(View.VISIBLE);
                rv_video.setVisibility(View.VISIBLE);
                state = "1";
                shopVideoListPost.shop_id = getIntent().getStringExtra("shop_id");
                shopVideoListPost.execute(context);
                type = 3;
            }

            @Override
            public void onMultiple() {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                // This does not change state. It refetches only when a goods-style tab was
                // already shown, and clears rank and order while keeping the promotion filter.
                if (state.equals("1")) {
                    shopGoodsListGet.pagenum = 1;
                    shopGoodsListGet.rank = "";
                    shopGoodsListGet.order = "";
                    shopGoodsListGet.execute(context);
                    type = 1;
                }
            }

            @Override
            public void onVolume() {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "1";
                shopGoodsListGet.pagenum = 1;
                // Sorts by sale_number, descending.
                shopGoodsListGet.rank = "desc";
                shopGoodsListGet.order = "sale_number";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onBoutique() {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "1";
                shopGoodsListGet.pagenum = 1;
                shopGoodsListGet.rank = "";
                // Sorts by create_time with rank cleared.
                shopGoodsListGet.order = "create_time";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onPrice(int direction) {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                state = "1";
                shopGoodsListGet.pagenum = 1;
                shopGoodsListGet.order = "price";
                // direction 1 gives ascending price; any other value, e.g. 0 or 2, gives
                // descending.
                shopGoodsListGet.rank = direction == 1 ? "asc" : "desc";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onForm(boolean isForm) {
                rl_shop_info.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                // No request is made: the goods request's isForm is set, the current list is
                // regrouped, and the adapter repaints when the list calls finish. onAll and
                // onSales put isForm back to false.
                final BaseArrayList baseArrayList = ((BaseArrayList) shopDetailsAdapter.getList());
                shopGoodsListGet.isForm = isForm;
                baseArrayList.form(isForm, new BaseArrayList.OnForm() {
                    @Override
                    public void finish() {
                        shopDetailsAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // The shop id from the intent goes into the header, home and goods requests now. The
        // new-items and video requests take it from the intent when their tab is picked.
        String shopId = getIntent().getStringExtra("shop_id");
        shopDetailsAdapter.id = shopId;
        shopTopFindGet.shop_id = shopId;
        shopIndexInfoGet.shop_id = shopId;
        // The goods request carries the shop id in its user_id field.
        shopGoodsListGet.user_id = shopId;
        shop_id = shopId;

        // Header load; its response resets the adapter to the title and tab rows.
        shopTopFindGet.execute(context, false);

        // The floating live view hides its bottom bar and close button; tapping it opens the live
        // detail screen with ids taken from ShopDetailsAdapter.ImagesView.
        mView = (TXCloudVideoView) zhibo_view.findViewById(R.id.video_view);
        final ImageView video_close = (ImageView) zhibo_view.findViewById(R.id.video_close);
        RelativeLayout rl_bottom = (RelativeLayout) zhibo_view.findViewById(R.id.rl_bottom);
        rl_bottom.setVisibility(View.GONE);
        video_close.setVisibility(View.GONE);
        zhibo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, VideoDetailActivity.class)
                        .putExtra("id2", ShopDetailsAdapter.ImagesView.userId())
                        .putExtra("id", ShopDetailsAdapter.ImagesView.zhiboId())
                        .putExtra("live_id", ShopDetailsAdapter.ImagesView.liveId())
                        .putExtra("img", "")
                        .putExtra("type", "2")
                        .putExtra("userId", ShopDetailsAdapter.ImagesView.roomId())
                        .putExtra("shopId", "")
                        .putExtra("ifCity", "2")
                        .putExtra("keywords", "")
                        .putExtra("live_type", "0"));
            }
        });

        // Floating plain-video view; tapping it opens the video player with the video id as a
        // string.
        video_view = (VideoView) zhibo_view_video.findViewById(R.id.video_view);
        zhibo_view_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, VideoPlayActivity.class)
                        .putExtra("id", "" + ShopDetailsAdapter.ImagesView.videoId())
                        .putExtra("ifCity", "2")
                        .putExtra("keywords", "")
                        .putExtra("live_type", "0"));
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // find the last visible child that is the video item
                int p = -1;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View view = recyclerView.getChildAt(i);
                    if (view.getId() == R.id.ll_home_video_two) {
                        p = i;
                    }
                }
                // With no video item among the attached children, p stays -1 and playback is left
                // as it is, e.g. the floating player keeps running after the item scrolls out of
                // view.
                if (p != -1) {
                    View view = recyclerView.getChildAt(p);
                    // Playback moves only when the item crosses the list's top; other scroll
                    // events leave it playing where it is.
                    boolean floating = view.getTop() <= 0;
                    if (floating == videoFloating) {
                        return;
                    }
                    videoFloating = floating;
                    // E.g. a top of 120 means the item sits below the list's top, so playback
                    // returns inline; a top of 0 or -30 moves it to the floating view.
                    if (view.getTop() > 0) {
                        // Type 2 is an RTMP live stream played by the item's cached live player;
                        // type 1 is a URI played by the item's VideoView.
                        if (ShopDetailsAdapter.ImagesView.videoType() == 2) {
                            zhibo_view.setVisibility(View.GONE);
                            zhibo_view_video.setVisibility(View.GONE);
                            if (mLivePlayer != null) {
                                mLivePlayer.stopPlay(true);
                            }
                            (ShopDetailsAdapter.ImagesView.getCacheView()).startPlay(ShopDetailsAdapter.ImagesView.videoUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                        } else if (ShopDetailsAdapter.ImagesView.videoType() == 1) {
                            zhibo_view.setVisibility(View.GONE);
                            zhibo_view_video.setVisibility(View.GONE);
                            ShopDetailsAdapter.ImagesView.getVideoView().setMediaController(new MediaController(context));
                            ShopDetailsAdapter.ImagesView.getVideoView().setVideoURI(Uri.parse(ShopDetailsAdapter.ImagesView.videoUrl()));
                            ShopDetailsAdapter.ImagesView.getVideoView().start();
                            ShopDetailsAdapter.ImagesView.getVideoView().setMediaController(null);

                        }
                    } else {
                        // Floating: the inline player is stopped or paused, and the matching
                        // floating view is shown and started on the same URL.
                        if (ShopDetailsAdapter.ImagesView.videoType() == 2) {
                            zhibo_view.setVisibility(View.VISIBLE);
                            zhibo_view_video.setVisibility(View.GONE);
                            if (ShopDetailsAdapter.ImagesView.getCacheView() != null) {
                                ShopDetailsAdapter.ImagesView.getCacheView().stopPlay(true);
                            }

                            Log.d("1232131", ShopDetailsAdapter.ImagesView.videoUrl());

                            // The floating live player is created once and reused.
                            if (mLivePlayer == null) {
                                mLivePlayer = new TXLivePlayer(ShopDetailsActivity.this);
                                mLivePlayer.setPlayerView(mView);
                                mLivePlayer.setRenderMode(1);

                                mLivePlayer.startPlay(ShopDetailsAdapter.ImagesView.videoUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                            } else {
                                mLivePlayer.startPlay(ShopDetailsAdapter.ImagesView.videoUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                            }
                        } else if (ShopDetailsAdapter.ImagesView.videoType() == 1) {
                            zhibo_view.setVisibility(View.GONE);
                            zhibo_view_video.setVisibility(View.VISIBLE);

                            if (ShopDetailsAdapter.ImagesView.getVideoView() != null) {
                                ShopDetailsAdapter.ImagesView.getVideoView().pause();
                            }

                            video_view.setMediaController(new MediaController(context));
                            video_view.setVideoURI(Uri.parse(ShopDetailsAdapter.ImagesView.videoUrl()));
                            video_view.start();
                            video_view.setMediaController(null);
                        }
                    }
                    Log.d("ShopDeta666", "target get top：" + view.getTop());
                }
            }
        });

    }

    @Override
    public void onRightMoreClick(View v) {
        // Same search as the keyboard action, triggered from the title bar's right button.
        keyword = getKeyword();
        if (keyword.length() > 0 || !TextUtils.isEmpty(keyword)) {
            context.startActivity(getIntent().setClass(context, ShopClassilyGoodActivity.class)
                    .putExtra("keyword", getKeyword())
                    .putExtra("id",""));
        } else {
            UtilToast.show("请输入搜索关键字");
        }
    }


    /**
     * Handles taps for the contact overlay, the classify entry, the intro and the contact button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the overlay itself or its close icon hides the contact panel.
            case R.id.tel_fl:
            case R.id.close_iv:
                telFl.setVisibility(View.GONE);
                break;
            case R.id.shop_details_classily:
                // Opens the classify screen with this activity's intent, so its shop_id extra is
                // carried along.
                startActivity(getIntent().setClass(context, ShopClassilyActivity.class));
                break;
            case R.id.shop_details_intro:
                // Position 0 is the title row. When the intro screen reports a collect change,
                // status "1" adds one to the count and any other status takes one off, then the
                // list repaints.
                shopDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<ShopDetailsAdapter.TitleItem>(0) {
                    @Override
                    public void onItem(final ShopDetailsAdapter.TitleItem titleItem) {
                        ShopIntroActivity.StartActivity(ShopDetailsActivity.this, titleItem, new ShopIntroActivity.OnCollectCallBack() {
                            @Override
                            public void onCollect(String status) {
                                titleItem.collect_state = status;
                                if (status.equals("1")) {
                                    titleItem.collect_number++;
                                } else {
                                    titleItem.collect_number--;
                                }
                                shopDetailsAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
            case R.id.shop_details_contact:
                // After the login check passes, the panel shows the header's phone. Dial asks for
                // CALL_PHONE under request code 89 and, without waiting, opens the dialer through
                // ACTION_DIAL, which needs no permission; an empty phone does nothing.
                LoginRegisterActivity.CheckLoginStartActivity(ShopDetailsActivity.this, new LoginRegisterActivity.LoginCallBack2() {
                    @Override
                    public void login2(String msg, String userId, String easemobId) {
                        telFl.setVisibility(View.VISIBLE);
                        telTv.setText(phone);
                        dialTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(phone)) {
                                    PermissionGen.with(ShopDetailsActivity.this)
                                            .addRequestCode(89)
                                            .permissions(
                                                    "android.permission.CALL_PHONE")
                                            .request();
                                    try {
                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        UtilToast.show("不支持拨号");
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands results to PermissionGen so the @PermissionSuccess method for the matching code
        // runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs when the request for code 89 is granted and calls the phone of the title row at
     * position 0 through UtilApp.call.
     */
    @PermissionSuccess(requestCode = 89)
    public void callPhone() {
        shopDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<ShopDetailsAdapter.TitleItem>(0) {
            @Override
            public void onItem(ShopDetailsAdapter.TitleItem titleItem) {
                UtilApp.call(titleItem.phone);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both the inline and the floating players are stopped before the activity is torn down.
        if (ShopDetailsAdapter.ImagesView.getCacheView() != null) {
            ShopDetailsAdapter.ImagesView.getCacheView().stopPlay(true);
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (ShopDetailsTabView.OnTabCallBack == tabCallBack) {
            ShopDetailsTabView.OnTabCallBack = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both players pause when the page leaves the screen; onResume brings them back only once
        // the header has loaded.
        if (ShopDetailsAdapter.ImagesView.getCacheView() != null) {
            ShopDetailsAdapter.ImagesView.getCacheView().pause();
        }
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabCallBack != null) {
            ShopDetailsTabView.OnTabCallBack = tabCallBack;
        }
        if (ifTop == 1) {
            if (ShopDetailsAdapter.ImagesView.getCacheView() != null) {
                ShopDetailsAdapter.ImagesView.getCacheView().resume();
            }
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        }
    }

    /**
     * Registered in onAsyLayoutInit. onRefresh reloads the first home page for the given user id,
     * and does nothing unless the home tab (type 0) is active.
     */
    public class ShopDetailsCallBack implements AppCallBack {

        public void onRefresh(String user_id) {
            if (type == 0) {
                shopIndexInfoGet.page = 1;
                shopIndexInfoGet.user_id = user_id;
                shopIndexInfoGet.execute(context);
            }
        }
    }

    /**
     * Sets the static shop_id before launching and also passes the id as the shop_id extra, which
     * onAsyLayoutInit reads into the requests.
     */
    public static void StartActivity(Context context, String id) {
        shop_id = id;
        context.startActivity(new Intent(context, ShopDetailsActivity.class)
                .putExtra("shop_id", id));
    }

}
