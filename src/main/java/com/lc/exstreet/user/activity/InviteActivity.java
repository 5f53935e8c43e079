/*
 * Invitation screen that requests a QR code through CodeImagePost. The JSON response gives a
 * "data" image URL, loaded into iv_qr_code and kept in mys, and a "content" text shown under it. A
 * failed request shows a toast and closes the screen. The top bar's back icon finishes the
 * activity, and its share icon opens a ShareDialog built from mys and a fixed image. That dialog's
 * listener reports success, error or cancel with a toast.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.CodeImagePost;
import com.lc.exstreet.user.dialog.ShareDialog;
import com.lc.exstreet.user.view.TopBar;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

import org.json.JSONObject;

public class InviteActivity extends BaseActivity{
    @BoundView(value = R.id.top_bar)
    TopBar topBar;
    @BoundView(value = R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BoundView(value = R.id.content_tv)
    TextView contentTv;
    /**
     * QR image URL from the last response; it stays null until the request succeeds, and the share
     * dialog receives whatever value it holds at that moment.
     */
    private String mys;
    private String content = "";
    private ShareDialog shareDialog;
    private CodeImagePost codeImagePost= new CodeImagePost(new AsyCallBack<String>(){
        @Override
        public void onSuccess(String t,int type,String json) throws Exception {
            UtilToast.show(t);
            // getString throws if "data" or "content" is missing, and the exception leaves
            // onSuccess before the text or image is updated.
            JSONObject itemOptionsObj = new JSONObject(json);
            mys =  itemOptionsObj.getString("data");
            content = itemOptionsObj.getString("content");
            contentTv.setText(content);
            GlideLoader.getInstance().get(mys,iv_qr_code);
        }

        @Override
        public void onFail(String t, int type) throws Exception {
            super.onFail(t, type);
            // The screen is closed first, and the toast with the failure message still shows after
            // it.
            finish();
            UtilToast.show(t);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_invite);
    }


    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        topBar.setTitle("邀请好友");
        topBar.setSteepStatus(this);
        topBar.setRightIv(R.mipmap.share);
        contentTv.setText(content);
        //点击事件的监听
        topBar.setOnTopBarListener(new TopBar.OnTopBarListener() {
            @Override
            public void onLeft() {
                //左侧返回键返回上层页面
                finish();
            }
            @Override
            public void onRight() {
                //右侧分享弹出分享对话框
                shareDialog = new ShareDialog(InviteActivity.this, mys, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1533549588280&di=7bf46bba1155e4608ed6c91f0def22ff&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F2934349b033b5bb5cbb95cc53dd3d539b600bc9a.jpg","邀请好友","","",false);
                shareDialog.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        UtilToast.show("分享成功");
                        // Each of the three share outcomes calls Http's dismiss before or after
                        // its toast.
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
        });
        //生成二维码图片
        codeImagePost.execute();
    }
}
