// Stand-in for the maker's com.zcx.helper library (not served): base fragment that inflates layoutId(), binds it and registers its callback.
package com.zcx.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;

public abstract class AppV4Fragment extends Fragment {

    private AppCallBack appCallBack;

    /**
     * The fragment's layout; its @BoundView fields are set before onActivityCreated.
     */
    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return BoundViewHelper.boundView(this, inflater.inflate(layoutId(), container, false));
    }

    /**
     * Registers the callback under this fragment's class, replacing the one registered before.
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
        startActivity(intent.setClass(getActivity(), activity));
    }

    @Override
    public void onDestroy() {
        if (appCallBack != null) {
            AppApplication.getApp().removeAppCallBack(getClass(), appCallBack);
        }
        super.onDestroy();
    }
}
