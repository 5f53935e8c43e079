/*
 * Runs the app's five-tab main screen. Once the async layout is ready, a fragment navigation
 * manager is built over five fragment classes, each tab's icon and label are recolored on every
 * change, and the home tab is selected first. Home and category tab clicks show their fragment at
 * once, while video, car and my go through a login check that shows the fragment in its callback;
 * EventBus "video" and "fenlei" messages take the same login-gated path. On create it starts a
 * single high-accuracy location fix, whose city, district and coordinates are saved to preferences
 * and posted as events. It also sets the push alias to the stored user id, registers with EventBus
 * (undone in onDestroy with the location client), checks the installed version code for an update
 * dialog, and needs two back presses within two seconds to finish.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.UpdateAdapter;
import com.lc.exstreet.user.bean.EventCar;
import com.lc.exstreet.user.bean.EventHome;
import com.lc.exstreet.user.conn.UpdateVersionGet;
import com.lc.exstreet.user.dialog.UpDataDialog;
import com.lc.exstreet.user.entity.DefaultEvent;
import com.lc.exstreet.user.entity.EventMsg;
import com.lc.exstreet.user.entity.EventState;
import com.lc.exstreet.user.fragment.CarFragment;
import com.lc.exstreet.user.fragment.ClassilyFragment;
import com.lc.exstreet.user.fragment.HomeFragment;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.fragment.VideoFragment;
import com.lc.exstreet.user.utils.CheckPermissionsActivity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationActivity extends CheckPermissionsActivity implements View.OnClickListener, AMapLocationListener {
    public static final String TAG = "MainActivity";
    /**
     * Shared by exitBy2Click and its timer task: true means a first back press happened less than
     * 2 seconds ago, so the next press finishes the activity.
     */
    private static Boolean isExit = false;
    /**
     * Static and assigned in onAsyLayoutInit; onClick, noCall and NavigationCallBack all
     * dereference it, so they must not run before the async layout init.
     */
    public static NavigationManager navigationManager;
    /**
     * Each BoundView binds a tab container by id, and isClick routes its clicks to onClick;
     * checkTab requires child 0 to be an ImageView and child 1 a TextView.
     */
    @BoundView(value = R.id.navigation_home, isClick = true)
    private ViewGroup home;
    @BoundView(value = R.id.navigation_classily, isClick = true)
    private ViewGroup classily;
    @BoundView(value = R.id.navigation_video, isClick = true)
    private ViewGroup video;
    @BoundView(value = R.id.navigation_car, isClick = true)
    private ViewGroup car;
    @BoundView(value = R.id.navigation_my, isClick = true)
    private ViewGroup my;
    /**
     * Update-note lines filled by the update callback and handed to UpDataDialog.
     */
    public List<UpdateAdapter.UpdataItem> list = new ArrayList<>();
    public AMapLocationClient mlocationClient;
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;
    public AMapLocationClientOption mLocationOption = null;
    private RecognizerListener recognizerListener;
    private SharedPreferences mSharedPreferences;
    private RecognizerDialog iatDialog;
    /**
     * Shows the init code in a toast, and a second toast whenever the code is nonzero.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Toast.makeText(NavigationActivity.this, "初始化chengong，错误码：" + code, Toast.LENGTH_SHORT).show();
            if (code != 0) {
                Toast.makeText(NavigationActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private int ret = 0;
    private String mEngineType = "cloud";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set asynchronously, so every view-dependent step waits for
        // onAsyLayoutInit.
        setContentViewAsy(R.layout.activity_navigation);
        // Starts location before the layout is ready; the fix arrives later in onLocationChanged.
        initPoi();
        // The push alias is the user id read from preferences.
        JPushInterface.setAlias(this, 0, BaseApplication.BasePreferences.readUid());
        // Paired with unregister in onDestroy; noCall receives DefaultEvent posts while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // Fragments are hosted in the R.id.navigation_content container.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_content);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object fragment, int position) {
                // Every tab is reset to its unselected icon and color first, then the tab at
                // position gets its selected icon, so exactly one tab looks selected; the video
                // tab keeps gre52 in both states while the others switch from ae to e7.
                checkTab(home, R.mipmap.navigation_home, getResources().getColor(R.color.ae));
                checkTab(classily, R.mipmap.navigation_classily, getResources().getColor(R.color.ae));
                checkTab(video, R.mipmap.navigation_video, getResources().getColor(R.color.gre52));
                checkTab(car, R.mipmap.navigation_car, getResources().getColor(R.color.ae));
                checkTab(my, R.mipmap.navigation_my, getResources().getColor(R.color.ae));
                // Positions follow the class order given to addFragment: 0 home, 1 category, 2
                // video, 3 car, 4 my.
                switch (position) {
                    case 0:
                        checkTab(home, R.mipmap.navigation_home_select, getResources().getColor(R.color.e7));
                        break;
                    case 1:
                        checkTab(classily, R.mipmap.navigation_classily_select, getResources().getColor(R.color.e7));
                        break;
                    case 2:
                        checkTab(video, R.mipmap.navigation_video_select, getResources().getColor(R.color.gre52));
                        break;
                    case 3:
                        checkTab(car, R.mipmap.navigation_car_select, getResources().getColor(R.color.e7));
                        break;
                    case 4:
                        checkTab(my, R.mipmap.navigation_my_select, getResources().getColor(R.color.e7));
                        break;
                }
            }

            private void checkTab(ViewGroup parent, int imageRes, int color) {
                ((ImageView) parent.getChildAt(0)).setImageResource(imageRes);
                ((TextView) parent.getChildAt(1)).setTextColor(color);
            }
        });
        // The array order fixes the positions that onNavigationChange receives.
        navigationManager.addFragment(new Class[]{HomeFragment.class, ClassilyFragment.class, VideoFragment.class, CarFragment.class, MyFragment.class});
        // Registers the NavigationCallBack below as this activity's app callback.
        setAppCallBack(new
                NavigationCallBack());
        // Selects the home tab at startup, which also posts EventHome.
        onClick(home);
        //------更新获取
        update.versions = getVersionCode(this);
        update.execute();
    }

    /**
     * 事件绑定的方法
     * 方法名字任意取,但是参数必须是 事件的bean类型
     * @param mainBean 事件的bean类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noCall(DefaultEvent mainBean) {
        // Only "video" and "fenlei" are handled, and any other message is ignored; a null message
        // would throw here.
        if (mainBean.getMsg().equals("video")) {
            // The fragment switch happens only inside the login callback.
            LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                @Override
                public void login(String phone) {
                    navigationManager.show(VideoFragment.class);
                }
            });
        } else if (mainBean.getMsg().equals("fenlei")) {
            LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                @Override
                public void login(String phone) {
                    navigationManager.show(ClassilyFragment.class);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, then stops and releases the location client started in
        // initPoi.
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Home and category switch at once; video, car and my switch only from the login callback.
        // For car, EventCar is posted right after the login check call, not from inside its
        // callback.
        switch (v.getId()) {
            case R.id.navigation_home:
                navigationManager.
                        show(HomeFragment.class);
                EventBus.getDefault().post(new EventHome());
                break;
            case R.id.navigation_classily:
                navigationManager.
                        show(ClassilyFragment.class);
                break;
            case R.id.navigation_video:
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String phone) {
                        navigationManager.show(VideoFragment.class);
                    }
                });
                break;
            case R.id.navigation_car:
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String phone) {
                        navigationManager.show(CarFragment.class);
                    }
                });
                EventBus.getDefault().post(new
                        com.lc.exstreet.user.bean.EventCar());
                break;
            case R.id.navigation_my:
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String phone) {
                        navigationManager.show(MyFragment.class);
                    }
                });
                break;
        }
    }

    /**
     * Actions other code can run through the app callback: go home, refresh and open the car tab,
     * open the my tab, or re-add the car and my fragments.
     */
    public class NavigationCallBack implements AppCallBack {
        public void onHome() {
            onClick(home);
        }

        public void onCar(String url) {
            // Looks up the callback registered for CarFragment and passes it the url. A missing or
            // wrong-typed callback is only printed, and the car tab is still selected afterwards.
            try {
                ((CarFragment.CarBackCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            onClick(car);
        }

        public void onMy() {
            onClick(my);
        }

        public void onExit() {
            // Adds CarFragment and MyFragment to the manager again.
            navigationManager.addFragment(new Class[]{CarFragment.class, MyFragment.class});
        }
    }

    /**
     * Builds a single-fix, high-accuracy client. The listener and options are set before
     * startLocation so that the fix reaches onLocationChanged.
     */
    private void initPoi() {
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mLocationOption != null) {
            // Error code 0 means a valid fix; any other code goes to the log branch, and nothing
            // is saved or posted.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                Log.e("---存储的县", "---" + amapLocation.getDistrict() + "--" + amapLocation.getCity());
                // The city is saved under both saveAddress and saveLocCity, and the district under
                // both saveAddress1 and saveLocArea; latitude and longitude are stored as strings
                // by concatenation, e.g. 39.9 becomes "39.9".
                BaseApplication.BasePreferences.saveAddress(amapLocation.getCity());
                BaseApplication.BasePreferences.saveAddress1(amapLocation.getDistrict());
                BaseApplication.BasePreferences.saveLat("" +
                        amapLocation.getLatitude());
                BaseApplication.BasePreferences.saveLng("" + amapLocation.getLongitude());
                BaseApplication.BasePreferences.saveLocCity(amapLocation.getCity());
                BaseApplication.BasePreferences.saveLocArea(amapLocation.getDistrict());
                // EventState and EventMsg both carry the new district, saved just above.
                EventBus.getDefault().post(new EventState(BaseApplication.BasePreferences.readLocArea(), "0"));
                EventBus.getDefault().post(new EventMsg(amapLocation.getDistrict()));
            } else {
                //定位失败:
                //错误码:errCode 错误信息:errInfo
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Returns the integer versionCode as a string, e.g. 12 becomes "12", or "" when the package
     * can't be found.
     */
    public String getVersionCode(Context cxt) {
        String versionCode = "";
        PackageManager manager = cxt.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(cxt.getPackageName(), 0);
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //------更新获取
    private UpdateVersionGet update = new UpdateVersionGet(new AsyCallBack<UpdateVersionGet.Info>() {
        @Override
        public void onSuccess(String method, int code, Object s, UpdateVersionGet.Info info) throws Exception {
            // Response code 201 adds three note lines (the last is "-") and 200 adds two before
            // the dialog opens; any other code shows no dialog. Items are appended to the shared
            // list.
            if (info.code == 201) {
                list.add(new UpdateAdapter.UpdataItem("修复已知bug"));
                list.add(new UpdateAdapter.UpdataItem("加强用户体验"));
                list.add(new UpdateAdapter.UpdataItem("-"));
                new UpDataDialog(context, list).show();
            } else if (200 == info.code) {
                list.add(new UpdateAdapter.UpdataItem("修复已知bug"));
                list.add(new UpdateAdapter.UpdataItem("加强用户体验"));
                new UpDataDialog(context, list).show();
            }
        }

        @Override
        public void onFail(String url, int type) throws Exception {
            // A failed request only shows a network-check toast.
            UtilToast.show("请检查您的网络连接");
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        //监控/拦截/屏蔽返回键
        {
            exitBy2Click();
        }
        return false;
    }

    /**
     * First press: sets isExit, shows the toast and schedules a timer task that clears isExit
     * after 2000 ms. A second press before that task runs calls finish; after it runs, the cycle
     * starts over.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            UtilToast.show("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
        }
    }
}
