/*
 * Hosts a two-page pager holding the login and register fragments, and serves as the gate that
 * other screens pass through before actions that need a user. CheckLoginStartActivity reads the
 * stored uid. If it is empty, it parks the caller's callback in a static field and opens this
 * screen; otherwise it calls the callback at once with the stored values. When a fragment
 * completes, finishLogin forwards the uid to whichever static callbacks are set. The static code
 * decides whether a back press just closes the screen or returns the app to the navigation screen.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.fragment.LoginFragment;
import com.lc.exstreet.user.fragment.RegisterFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.zcx.helper.util.UtilKeyBoard;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so the callback outlives this activity instance and can be reached from the fragments
     * through finishLogin. Only the LoginCallBack overloads of CheckLoginStartActivity set it.
     */
    public static LoginCallBack LoginCallBack;

    private NavigationManager navigationManager;

    /**
     * The child at index 1 of each tab group is the view that setTab shows or hides to mark the
     * current page.
     */
    @BoundView(isClick = true, value = R.id.login_register_login)
    private ViewGroup login;
    @BoundView(isClick = true, value = R.id.login_register_register)
    private ViewGroup register;

    @BoundView(R.id.login_logo)
    private ImageView ivLoginLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_login_register);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        ivLoginLog.setColorFilter(Color.parseColor("#ffffff"));
        try {
            // Overwrites the static code from the launching intent. When the extra is absent,
            // getStringExtra gives null, and a back press then only finishes this screen.
            code = getIntent().getStringExtra("code");
        } catch (Exception e) {
        }
        navigationManager = NavigationManagerFactory.createV4Pager(this, (ViewPager) findViewById(R.id.login_register_view_pager));
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object id, int pos) {
                // Both tabs are reset first, so only the tab for the new position keeps its
                // marker.
                setTab(login, false);
                setTab(register, false);
                switch (pos) {
                    case 0:
                        setTab(login, true);
                        break;
                    case 1:
                        setTab(register, true);
                        break;
                }
            }

            public void setTab(ViewGroup viewGroup, boolean b) {
                viewGroup.getChildAt(1).setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The array order fixes the pager positions: LoginFragment is 0 and RegisterFragment is 1,
        // which matches the switch above.
        navigationManager.addFragment(new Class[]{LoginFragment.class, RegisterFragment.class});
        // When show with the saved state returns false, the login page becomes the starting page.
        if (!navigationManager.show(savedInstanceState))
            navigationManager.show(LoginFragment.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register_login:
                navigationManager.show(LoginFragment.class);
                break;
            case R.id.login_register_register:
                navigationManager.show(RegisterFragment.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both callbacks are cleared here, so a later login calls no stale one. code keeps its
        // value after the screen closes.
        if (!isChangingConfigurations()) {
            LoginCallBack = null;
            LoginCallBack2 = null;
        }
    }

    /**
     * Returns true when a user is already stored and the callback has already run, and false when
     * the login screen was opened and the callback is deferred to finishLogin.
     * FLAG_ACTIVITY_NEW_TASK lets Android start the activity from a context that is not an
     * activity. readUid must not be null, since equals is called on it.
     */
    public static boolean CheckLoginStartActivity(Context context, final LoginCallBack2 loginCallBack) {
        if (BaseApplication.BasePreferences.readUid().equals("")) {
            LoginCallBack2 = loginCallBack;
            Intent intent = new Intent(context, LoginRegisterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        } else {
            // For a logged-in user, the stored uid, phone and avatar go straight to the callback.
            loginCallBack.login2(BaseApplication.BasePreferences.readUid(), BaseApplication.BasePreferences.getPhone(), BaseApplication.BasePreferences.readAvatar());
            return true;
        }
    }

    public static boolean CheckLoginStartActivity(Context context, final LoginCallBack loginCallBack) {
        if (BaseApplication.BasePreferences.readUid().equals("")) {
            LoginCallBack = loginCallBack;
            context.startActivity(new Intent(context, LoginRegisterActivity.class));
            return false;
        } else {
            loginCallBack.login(BaseApplication.BasePreferences.readUid());
            return true;
        }
    }

    /**
     * Same as the overload above, but also records code both as an extra and in the static field.
     * onAsyLayoutInit reads it back from the extra.
     */
    public static boolean CheckLoginStartActivity(Context context, final LoginCallBack loginCallBack, String code) {
        if (BaseApplication.BasePreferences.readUid().equals("")) {
            LoginCallBack = loginCallBack;
            context.startActivity(new Intent(context, LoginRegisterActivity.class).putExtra("code", code));
            LoginRegisterActivity.code = code;
            return false;
        } else {
            loginCallBack.login(BaseApplication.BasePreferences.readUid());
            return true;
        }
    }

    public static LoginCallBack2 LoginCallBack2;

    /**
     * Hands a finished login or register on to the callback this screen was opened with, with the
     * uid, phone and avatar that CheckLoginStartActivity passes for a logged-in user.
     */
    public static void finishLogin(String uid) {
        // Both callbacks may be set at once, and each is called in turn. Neither is cleared here,
        // so a repeated call reaches them again until onDestroy. Phone and avatar are read from
        // preferences at this moment.
        if (LoginCallBack != null) {
            LoginCallBack.login(uid);
        }
        if (LoginCallBack2 != null) {
            LoginCallBack2.login2(uid, BaseApplication.BasePreferences.getPhone(), BaseApplication.BasePreferences.readAvatar());
        }
    }
    /**
     * With "0" or null, back only finishes. Any other value, for example one passed to the
     * three-argument overload, sends the app back to the navigation screen instead.
     */
    public static String code = "0";

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed: ", "111111111");
        try {
            // Errors from a missing view or a view of another type are swallowed, so back still
            // proceeds.
            UtilKeyBoard.closeKeybord((EditText) findViewById(R.id.login_username));
        } catch (Exception e) {
        }
        try {

            if (code == null) {
                finish();
            } else if (code.equals("0")) {
                finish();
            } else {

                try {
                    // Asks the callback registered for NavigationActivity to go home. If it is
                    // missing, the resulting exception is ignored and retainActivity still runs.
                    NavigationActivity.NavigationCallBack callBack = (NavigationActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class);
                    callBack.onHome();
                } catch (Exception e) {
                }

                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
            }

        } catch (Exception e) {

        }
        super.onBackPressed();
    }

    /**
     * Receives only the uid, after login or at once when already logged in.
     */
    public interface LoginCallBack {
        void login(String id);
    }

    /**
     * Receives the uid, phone and avatar, in that order.
     */
    public interface LoginCallBack2 {

        void login2(String id, String phone, String logo);

    }

}
