/*
 * Bottom share sheet with a grid of share targets. A tap goes to an external SharediaOnItemClick
 * if one was given; otherwise it is handled by position. By position it shares through ShareSDK to
 * WeChat, WeChat Moments, QQ or QZone, copies the URL to the clipboard, or, when isShowQr is set,
 * requests a goods QR code after a login check and opens GoodShareDialog with it. Every
 * constructor initialises ShareSDK, but title, image, price and goods id come only from the
 * seven-argument one. One ShareParams object is built in onCreate and reused by every share case.
 */
package com.lc.exstreet.user.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.adapter.ShareAdapter;
import com.lc.exstreet.user.conn.GoodQrGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

public class ShareDialog extends BaseDialog {
    @BoundView(R.id.share_grid_view)
    private AppAdaptGrid gridView;
    /**
     * Built once in onCreate, and each case overwrites only some of its fields. The share type,
     * image URL and title URL set by a QQ or QZone share therefore stay on it for later shares
     * from the same instance.
     */
    private Platform.ShareParams sp;
    /**
     * Holds whichever platform was used last, not only QZone.
     */
    private Platform qzone;
    /**
     * Handed unchanged to each platform before sharing. It stays null unless
     * setPlatformActionListener is called before an item is tapped.
     */
    private PlatformActionListener platformActionListener;
    @BoundView(R.id.share_cancel)
    private TextView cancel;
    private String url = "";
    private String imageUrl = "";
    private String title = "";
    private String price = "0.00";


    /**
     * Passed to ShareAdapter, and decides whether position 5 fetches a QR code or copies the URL.
     */
    public boolean isShowQr = false;
    private String good_id;


    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public ShareDialog(Context context) {
        super(context);
        ShareSDK.initSDK(context);
    }

    private SharediaOnItemClick sharediaOnItemClick;

    /**
     * With this listener set, the grid's built-in per-position handling is bypassed entirely.
     */
    public ShareDialog(Context context, SharediaOnItemClick sharediaOnItemClick) {
        super(context);
        this.sharediaOnItemClick = sharediaOnItemClick;
        ShareSDK.initSDK(context);
    }

    public ShareDialog(Context context, String url) {
        super(context);
        this.url = url;
        ShareSDK.initSDK(context);
    }

    public ShareDialog(Context context, String url, String imageUrl, String title, String price,String good_id, boolean isShowQr) {
        super(context);
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.price = price;
        this.isShowQr = isShowQr;
        this.good_id = good_id;
        ShareSDK.initSDK(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getWindow().setGravity(Gravity.BOTTOM);

        gridView.setAdapter(new ShareAdapter(getContext(), isShowQr));

        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_TEXT);
        // The second call overwrites the first, so SHARE_WEBPAGE is the type in effect until a
        // case changes it.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getContext().getResources().getString(R.string.app_name));
        sp.setText("这是一款购物类的APP");
        sp.setUrl(url);
        Log.e("onCreate: ", "url:" + url + "title:" + title + "imageUrl:" + imageUrl);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Delegation returns before the switch, so neither sharing nor dismiss happens
                // here. The listener must close the dialog itself if needed.
                if (sharediaOnItemClick != null) {
                    sharediaOnItemClick.onItemClick(position);
                    return;
                }
                switch (position) {
                    case 0:
                        // WeChat keeps the app name as the title and puts the goods title in the
                        // text, while Moments uses the goods title for both.
                        sp.setTitle(getContext().getResources().getString(R.string.app_name));
                        sp.setText(title);
                        qzone = ShareSDK.getPlatform(Wechat.NAME);
                        qzone.setPlatformActionListener(platformActionListener);
                        qzone.share(sp);
                        dismiss();
                        break;

                    case 1:
                        sp.setTitle(title);
                        sp.setText(title);
                        qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                        qzone.setPlatformActionListener(platformActionListener);
                        qzone.share(sp);
                        dismiss();
                        break;

                    case 2:
                        Http.getInstance().dismiss();
                        // Position 2 has no share action: it only shows a notice and closes.
                        UtilToast.show("该功能尚未开通，敬请期待");
                        dismiss();
                        break;

                    case 3:

                        // QQ and QZone switch to share type 2 and add the title URL and image URL
                        // that the WeChat cases do not set.
                        sp.setShareType(2);
                        sp.setTitle(title);
                        sp.setText(title);
                        sp.setTitleUrl(url);

                        sp.setImageUrl(imageUrl);
                        qzone = ShareSDK.getPlatform(QQ.NAME);
                        qzone.setPlatformActionListener(platformActionListener);
                        qzone.share(sp);
                        dismiss();
                        break;
                    case 4:

                        sp.setShareType(2);

                        sp.setTitle(title);
                        sp.setText(title);
                        sp.setImageUrl(imageUrl);
                        sp.setTitleUrl(url);
                        qzone = ShareSDK.getPlatform(QZone.NAME);
                        qzone.setPlatformActionListener(platformActionListener);
                        qzone.share(sp);
                        dismiss();
                        break;
                    case 5:
                        if(isShowQr){
                            // The QR request starts only once the login check calls back with a
                            // user_id. The request carries that id and good_id.
                            LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                                @Override
                                public void login(String user_id) {
                                    GoodQrGet qrGet = new GoodQrGet(new AsyCallBack<GoodQrGet.Info>() {
                                        @Override
                                        public void onSuccess(String toast, int type, Object object, GoodQrGet.Info info) throws Exception {
                                            // Only code 200 opens GoodShareDialog with the
                                            // returned data; any other code shows the server's
                                            // message.
                                            if(info.code==200){
                                                new GoodShareDialog(getContext(),imageUrl,title,price,info.data).show();
                                            }else {
                                                UtilToast.show(info.message);
                                            }
                                        }
                                    });
                                    qrGet.user_id = user_id;
                                    qrGet.goods_id = good_id;
                                    qrGet.execute(getContext(),true);
                                }
                            });

                        }else {
                            ClipboardManager copy = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            copy.setText(url);
                            UtilToast.show("复制成功，可以发给朋友们了。");
                            Http.getInstance().dismiss();
                        }

                        // Runs right after the login check is started, so this dialog closes
                        // without waiting for the QR response. GoodShareDialog is then shown from
                        // the callback.
                        dismiss();
                        break;

                    case 6:
                        // Position 6 copies the URL whatever the value of isShowQr.
                        ClipboardManager copy = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setText(url);
                        UtilToast.show("复制成功，可以发给朋友们了。");
                        Http.getInstance().dismiss();
                        dismiss();
                        break;
                }
            }
        });

    }


    public interface SharediaOnItemClick {
        void onItemClick(int position);
    }


}
