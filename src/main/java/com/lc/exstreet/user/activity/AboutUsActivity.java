/*
 * Shows the installed version name and turns taps on its rows into actions: a version check, a
 * help screen, or one of two web pages opened in WebActivity with a URL and title. The check
 * reuses one request object; each tap sets its versions field from getVersionCode before executing
 * it. The reply's callback either starts UpdataService with the returned download data or reports
 * that the app is current. The layout is set asynchronously in onCreate, so the title and version
 * text are filled only in onAsyLayoutInit.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.UpdateVersionGet;
import com.lc.exstreet.user.utils.NetUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.service.UpdataService;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.aboutus_tv_versionocde)
    private TextView versionocde;
    @BoundView(value = R.id.aboutus_checkupdate, isClick = true)
    private ViewGroup checkupdate;
    @BoundView(value = R.id.aboutus_helpcenter, isClick = true)
    private ViewGroup helpcenter;
    @BoundView(value = R.id.zhuxiao_rl, isClick = true)
    private ViewGroup zxRl;
    @BoundView(value = R.id.plat_rl, isClick = true)
    private ViewGroup platRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_about_us);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("关于我们");
        versionocde.setText("当前版本号 : " + UtilApp.versionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aboutus_checkupdate: //检测更新
                // Drops a tap that comes too soon after the last one, so repeated taps do not fire
                // overlapping version checks.
                if (NetUtils.isFastClick()){
                    return;//点击过快
                }
                // The server compares against the integer version code, not the version name shown
                // on screen, and it is refreshed on every tap.
                update.versions =getVersionCode(this);
                update.execute(context);
                break;
            case R.id.aboutus_helpcenter: //帮助中心
                startVerifyActivity(HelpCenterActivity.class);
                break;
            case R.id.plat_rl:
                context.startActivity(new Intent(context, WebActivity.class).
                        putExtra("url","http://app.example/index.php/interfaces/auction/pttext").putExtra("title","平台资质"));
                break;
            case R.id.zhuxiao_rl:
                context.startActivity(new Intent(context, WebActivity.class).
                        putExtra("url","http://app.example/index.php/interfaces/auction/zxtext").putExtra("title","注销账号"));
                break;
        }
    }
    //检测更新
    private UpdateVersionGet update = new UpdateVersionGet(new AsyCallBack<UpdateVersionGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, final UpdateVersionGet.Info info) throws Exception {
            UtilToast.show(toast);
            // Both 200 and 401 count as an update being available; any other code means the app is
            // current, after the server's own toast has been shown.
            if (200 == info.code || info.code == 401) {
                UtilToast.show("开始下载");
                UpdataService.StartService(new UpdataService.CallBack() {
                    @Override
                    public void onCallBack(UpdataService service) {
                        // info.data goes to the service as the update to download, with the app
                        // name read from resources as the second argument.
                        service.updata(info.data, context.getResources().getString(R.string.app_name));
                    }
                });
            } else {
                UtilToast.show("已是最新版本");
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Any failure of the request is reported as a network problem, whatever its cause.
            UtilToast.show("请检查您的网络连接");
        }
    });
    /**
     * Returns the installed versionCode as a decimal string, for example 12 becomes "12"; if the
     * package lookup fails it returns an empty string. The local is called versionName but holds
     * the code.
     */
    public String getVersionCode(Context ctx) {
        String versionName= "";
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName=versionName+pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }




}
