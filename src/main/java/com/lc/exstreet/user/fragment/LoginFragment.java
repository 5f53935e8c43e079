/*
 * Runs the phone-and-password login screen. Clicking login validates the phone number, fills the
 * fields of the shared MemberLoginPost request and sends it. On success, its callback stores the
 * avatar, username, uid and phone in BaseApplication preferences and sets the JPush alias. It then
 * calls login(), which notifies other screens through app callbacks, chooses where to navigate,
 * and finally posts an EventMsg1 on EventBus.
 */
package com.lc.exstreet.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.RetrievePasswordActivity;
import com.lc.exstreet.user.bean.EventMsg1;
import com.lc.exstreet.user.conn.MemberLoginPost;
import com.lc.exstreet.user.utils.RuleUtils;
import com.lc.exstreet.user.view.VisibleView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppCheck;
import com.zcx.helper.view.AppPassword;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.login_visible)
    private VisibleView visible;
    @BoundView(R.id.login_username)
    private EditText username;
    @BoundView(R.id.login_password)
    private AppPassword password;
    @BoundView(value = R.id.login_login, isClick = true)
    private View login;
    @BoundView(value = R.id.login_retrieve_password, isClick = true)
    private View view;

    @Override
    protected int layoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Hides the soft keyboard, stores the uid and tells MyFragment and CarFragment about the new
     * user. Each callback is wrapped in its own try, so any exception from looking one up or
     * calling it is ignored and the rest of the login still runs.
     */
    public void login(String user_id) {
        Log.e("login: ", "怎么回事33333333333"+LoginRegisterActivity.code );
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        BaseApplication.BasePreferences.saveUid(user_id);
        try {
            ((MyFragment.CallBakc)getAppCallBack(MyFragment.class)).onLOginFinish(user_id, "");
        } catch (Exception e) {
        }
        try {
            ((CarFragment.CarCallBack)BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(user_id);
        } catch (Exception e) {

        }
        // Navigation depends on the static code in LoginRegisterActivity. For example, with "1"
        // the activity finishes, NavigationActivity starts and is told onMy(). With null or "0",
        // the activity only finishes.
        if (LoginRegisterActivity.code!=null&&!LoginRegisterActivity.code.equals("0")) {
            try {
                getActivity().finish();
                startVerifyActivity(NavigationActivity.class);
                ((NavigationActivity.NavigationCallBack)BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onMy();
            } catch (Exception ignored) {

            }
        } else {
            getActivity().finish();
        }
        // Runs in both branches after navigation has been decided.
        LoginRegisterActivity.finishLogin(user_id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When visible is checked, the password is shown in plain text (isPassword(false)); when
        // it is unchecked, the password is masked again.
        visible.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View view, boolean isCheck) {
                password.isPassword(!isCheck);
            }
        });
        // Password: at most 16 characters, letters and digits only
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk is checked as a whole. Typing "ab3" is kept, but pasting
                // "a_b" returns "", so the entire paste is dropped, not just the underscore.
                Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return source;
            }
        }});
    }

    /**
     * A single request object is reused. onClick must set its username and password fields before
     * every execute.
     */
    private MemberLoginPost memberLoginPost = new MemberLoginPost(new AsyCallBack<MemberLoginPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, MemberLoginPost.Info info) throws Exception {
            BaseApplication.BasePreferences.saveAvatar(info.avatar);
            // Saves the username that was sent in the request, since the response does not supply
            // one here.
            BaseApplication.BasePreferences.saveUsername(memberLoginPost.username);
            BaseApplication.BasePreferences.saveUid(info.user_id);
            BaseApplication.BasePreferences.savePhone(username.getText().toString().trim());
            UtilToast.show("登录成功");
            // Registers the returned user_id as the push alias, so pushes can target this user.
            JPushInterface.setAlias(getContext(), 0, info.user_id);
            login(info.user_id);
            // Posted after login(), so EventBus subscribers receive the uid only after preferences
            // and callbacks have been updated.
            EventBus.getDefault().post(new EventMsg1(info.user_id));
            getActivity().finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                try {
                    // checkPhone throws on an invalid phone number. The catch shows that
                    // exception's message, and it also covers any exception thrown while building
                    // or executing the request.
                    RuleUtils.checkPhone(username.getText().toString().trim());
                    memberLoginPost.username = username.getText().toString().trim();
                    memberLoginPost.password = password.getTextString(null);
                    memberLoginPost.execute(getActivity(), true);
                } catch (Exception e) {
                    UtilToast.show(e.getMessage());
                }
                break;
            case R.id.login_retrieve_password:
                startVerifyActivity(RetrievePasswordActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Closes the keyboard that is attached to the username field when the view is torn
            // down. Any exception is ignored.
            UtilKeyBoard.closeKeybord(username);
        } catch (Exception e) {

        }
    }


}
