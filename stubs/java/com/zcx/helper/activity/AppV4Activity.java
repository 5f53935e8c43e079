// Stand-in for the maker's com.zcx.helper library (not served): base screen that binds its layout, starts it after onCreate and registers its callback.
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;

public class AppV4Activity extends FragmentActivity {

    /**
     * This screen, for the anonymous classes of subclasses.
     */
    protected Context context;

    private Bundle savedInstanceState;

    private AppCallBack appCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        context = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout and binds the @BoundView fields and @BoundClick methods.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BoundViewHelper.boundView(this, findViewById(android.R.id.content));
    }

    /**
     * As setContentView, then runs onAsyLayoutInit on the main thread once onCreate has returned.
     */
    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onAsyLayoutInit(savedInstanceState);
                }
            }
        });
    }

    /**
     * Called after setContentViewAsy, with the state that onCreate received; the views are bound by then.
     */
    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    /**
     * Registers the callback under this screen's class, replacing the one registered before.
     */
    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
        AppApplication.getApp().putAppCallBack(getClass(), appCallBack);
    }

    /**
     * The callback that a screen of this class registered, or null.
     */
    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return AppApplication.getApp().<T>getAppCallBack(owner);
    }

    public void startVerifyActivity(Class<?> activity) {
        startVerifyActivity(activity, new Intent());
    }

    /**
     * Starts the activity of this class with the intent's extras and flags.
     */
    public void startVerifyActivity(Class<?> activity, Intent intent) {
        startActivity(intent.setClass(this, activity));
    }

    @Override
    protected void onDestroy() {
        if (appCallBack != null) {
            AppApplication.getApp().removeAppCallBack(getClass(), appCallBack);
        }
        super.onDestroy();
    }
}
