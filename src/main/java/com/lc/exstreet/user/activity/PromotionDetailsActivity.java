/*
 * Shows one promotion, passed as a PromotionItem extra, as a web page loaded by its id, with a
 * share action and a bottom sheet of related goods. Loading runs as a chain: the banner request is
 * sent first, and its onEnd sends the goods request with the item's goods_id. The goods result
 * replaces datas and refreshes the sheet's adapter if the sheet has been built. The WebView
 * clients share the loadError flag: a load error or a page title containing "error" sets it, and
 * onPageFinished then hides the WebView. WebView timers and state follow the activity's resume,
 * pause and destroy.
 */
package com.lc.exstreet.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HotDetailAdapter;
import com.lc.exstreet.user.adapter.PromotionAdapter;
import com.lc.exstreet.user.conn.PromotionBannerGet;
import com.lc.exstreet.user.conn.PromotionGoodListGet;
import com.lc.exstreet.user.dialog.ShareDialog;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromotionDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    @BoundView(R.id.promotion_details_web_view)
    private WebView webView;
    /**
     * Set by onReceivedError or by an error-like title and read in onPageFinished; a later title
     * without "error" resets it to false.
     */
    private boolean loadError = false;
    @BoundView(R.id.title_right_image)
    ImageView title_right_image;
    private PromotionAdapter.PromotionItem promotionItem;
    private HotDetailAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Goods shown in the bottom sheet; each goods response replaces the whole list, and
     * onItemClick reads it to resolve a tapped position.
     */
    private List<GoodItem> datas = new ArrayList<>();
    private ShareDialog shareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);
        title_right_image.setVisibility(View.VISIBLE);
        title_right_image.setImageResource(R.drawable.good_details_car);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false); //禁用水平滚动条
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The activity depends on this extra: its id builds the page URL and the banner request,
        // and its title and goods_id are used below.
        promotionItem = (PromotionAdapter.PromotionItem) getIntent().getSerializableExtra("PromotionItem");
        setRight1Image(R.mipmap.details_more_share);
        setTitleName(promotionItem.title);//标题
        webView.loadUrl("http://shop.example/index.php/interfaces/config/promotion_view?id="+promotionItem.id);
        // The id is set on the reused request object before execute; the goods request is sent
        // only from this request's onEnd.
        promotionBannerGet.id = promotionItem.id;
        promotionBannerGet.execute(context, false);
        Log.e("onCreate: ","http://shop.example/index.php/interfaces/config/promotion_view?id="+promotionItem.id);
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 多页面在同一个WebView中打开，就是不新建activity或者调用系统浏览器打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOverng: ",url);
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A progress dialog and a disabled WebView cover each page load; onPageFinished
                // undoes both, and onReceivedError also dismisses the dialog.
                Http.getInstance().show(PromotionDetailsActivity.this);
                webView.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                webView.getSettings().setBlockNetworkImage(false);
                // If the error callback or the title check set loadError before the page finished,
                // the WebView stays disabled and is removed from the layout with GONE.
                if (!loadError) {
                    webView.setEnabled(true);
                } else {
                    webView.setEnabled(false);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                webView.setVisibility(View.GONE);
                Http.getInstance().dismiss();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Http.getInstance().dismiss();// 标题中含有 error 时视为加载出错
                // The check ignores case: a title such as "404 Error" sets the flag, while any
                // other title, including an empty one, clears it.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                } else {
                    loadError = false;
                }
            }
        });
    }

    @Override
    public void onRightItemClick(View v) {
        // The sheet, its layout manager and its adapter are rebuilt on every tap from the current
        // datas; adapter keeps the latest one, so a goods response that arrives later updates the
        // visible sheet.
        View view = View.inflate(this, R.layout.show_bottom_dialog, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.promotion_details_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HotDetailAdapter( datas);
        recyclerView.setAdapter(adapter);
        // Item taps in the sheet go to this activity's onItemClick.
        adapter.setOnItemClickListener(this);
        DialogUIUtils.showCustomBottomAlert(this, view).show();

    }

    @Override
    public void onRight1ItemClick(View v) {
        // The share link is the same promotion page the WebView shows, and the promotion title is
        // the share title; the listener below reports the outcome and dismisses any progress
        // dialog.
        shareDialog = new ShareDialog(PromotionDetailsActivity.this,"http://shop.example/index.php/interfaces/config/promotion_view?id="+promotionItem.id,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1533549588280&di=7bf46bba1155e4608ed6c91f0def22ff&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F2934349b033b5bb5cbb95cc53dd3d539b600bc9a.jpg",promotionItem.title,"","",false);

        shareDialog.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                UtilToast.show("分享成功");
                Http.getInstance().dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Http.getInstance().dismiss();
                UtilToast.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Http.getInstance().dismiss();
                UtilToast.show("分享取消");
            }
        });
        shareDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers and pauseTimers act on all WebViews in the process, not only this one,
            // so they are paired here with the instance's onResume and onPause.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the superclass teardown runs; the null check matches
            // the other lifecycle methods.
            webView.destroy();
        }
        super.onDestroy();
    }


    private PromotionBannerGet promotionBannerGet = new PromotionBannerGet(new AsyCallBack<PromotionBannerGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object type, PromotionBannerGet.Info info) throws Exception {

        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // This runs in onEnd, so the goods list is requested whether the banner call succeeded
            // or failed.
            promotionGoodListGet.goods_id = promotionItem.goods_id;
            promotionGoodListGet.execute(context, true);
        }
    });


    private PromotionGoodListGet promotionGoodListGet = new PromotionGoodListGet(new AsyCallBack<PromotionGoodListGet.HotDetailBean>() {
        @Override
        public void onSuccess(String toast, int what, Object type, PromotionGoodListGet.HotDetailBean info) throws Exception {
            // Replaces datas, so onItemClick indexes the same list the adapter shows. Before the
            // sheet is first opened there is no adapter yet, and onRightItemClick builds it from datas.
            datas = info.list;
            if (adapter != null) {
                adapter.setNewData(datas);
            }
        }
    });

    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes datas, the same list given to the sheet's adapter; the details
        // screen gets the good's id and thumbnail.
        NormalGoodDetailsActivity.StartActivity(context,"",datas.get(position).id,datas.get(position).thumb_img);
    }

}
