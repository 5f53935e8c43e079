/*
 * Handles responses that the WeChat SDK delivers to this activity and turns an approved login into
 * a user identity event. onCreate and onNewIntent pass the current intent to the shared API
 * object, which calls onResp. An approved auth response sends its code to the openid request,
 * whose success copies the access token and openid into the user-info request and runs it. The
 * user-info success posts a WxEvent with openid and nickname on the default EventBus. Each failed
 * request and each refused or cancelled auth result ends the activity.
 */
package com.lc.exstreet.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.bean.WxEvent;
import com.lc.exstreet.user.conn.GETUserInfoApi;
import com.lc.exstreet.user.conn.GETopenidApi;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zcx.helper.http.AsyCallBack;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 定义onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //接收微信返回数据
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests that WeChat starts toward the app are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * First step of the login chain. Its callback reads getUserInfoApi, declared below; that works
     * because the callback only runs after the activity has been fully constructed.
     */
    private GETopenidApi geTopenidApi = new GETopenidApi(new AsyCallBack<GETopenidApi.OpenIDBean>() {
        @Override
        public void onSuccess(String toast, int what, GETopenidApi.OpenIDBean responseEntity) throws Exception {
            super.onSuccess(toast, what, responseEntity);
            getUserInfoApi.access_token = responseEntity.accessToken;
            getUserInfoApi.openid = responseEntity.openid;
            getUserInfoApi.execute();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            WXEntryActivity.this.finish();
        }
    });

    /**
     * Second step: it must not run before the first step has filled access_token and openid.
     */
    private GETUserInfoApi getUserInfoApi = new GETUserInfoApi(new AsyCallBack<GETUserInfoApi.WxUserBean>() {
        @Override
        public void onSuccess(String toast, int what, GETUserInfoApi.WxUserBean responseEntity) throws Exception {
            super.onSuccess(toast, what, responseEntity);

            EventBus.getDefault().post(new WxEvent(responseEntity.openid,responseEntity.nickname));

            WXEntryActivity.this.finish();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            WXEntryActivity.this.finish();
        }
    });

    /**
     * 微信回调接口
     */

    @Override
    public void onResp(BaseResp baseResp) {
       switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH://登陆
                switch (baseResp.errCode) {                //判断返回码
                    case BaseResp.ErrCode.ERR_OK:                        //发送成功

                        //获取到了微信用户的临时票据code
                        SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                        // The code from the auth response is sent together with the app id and
                        // secret in the openid request.
                        geTopenidApi.code = sendAuthResp.code;
                        geTopenidApi.appid = "YOUR_WX_APP_ID";
                        geTopenidApi.secret = "YOUR_WX_APP_SECRET";
                        geTopenidApi.execute();

                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                       //发送被禁止

                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        //发送不支持

                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //发送取消

                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                // Auth responses stop here so they never reach the send-message check below.
                return;
        }
        // Responses to sent messages only close the activity; any other response type leaves it
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
        }
    }

    /**
     * 返回应用时接收微信返回数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent below returns the new response instead of the
        // one the activity was first started with.
        setIntent(intent);
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }

}
