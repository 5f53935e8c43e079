/*
 * Settings screen that sends taps to the account security, new-message settings and about pages,
 * shows and clears the cache size, and logs the user out. Taps on the bound rows reach onClick,
 * which switches on the view id, while the new-message row gets its own listener in
 * onAsyLayoutInit. The cache label is read from the second child of the clear-cache row, both when
 * the layout is set up and after a clear. Logging out removes the push alias, blanks the stored
 * uid and restarts at the login screen with the task cleared.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.dialog.AffirmDialog;
import com.lc.exstreet.user.dialog.ExitDialog;
import com.lc.exstreet.user.utils.DataCleanManager;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.activity_setting_cun_tv)
    private TextView activity_setting_cun_tv;

    @BoundView(value = R.id.setting_exit, isClick = true)
    private TextView exit;

    @BoundView(value = R.id.setting_security, isClick = true)
    private ViewGroup security;

    @BoundView(value = R.id.setting_newmessage, isClick = true)
    private ViewGroup newmessage;

    @BoundView(value = R.id.setting_clearcache, isClick = true)
    private ViewGroup clearcache;

    @BoundView(value = R.id.setting_aboutus, isClick = true)
    private ViewGroup about;

    @BoundView(R.id.new_message)
    private RelativeLayout relativeLayout;

    /**
     * Rebuilt on each exit tap and kept so the latest logout dialog stays reachable from this
     * activity.
     */
    private ExitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View setup is not done here; the bound fields are only touched in onAsyLayoutInit and in
        // the click handlers.
        setContentViewAsy(R.layout.activity_setting);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {

        // This row has no isClick binding, so it gets its own listener instead of going through
        // onClick.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(NewMessageActivity.class);
            }
        });
        setTitleName("设置");
        try {
            // Assumes the row's second child is the size TextView; a missing child or another view
            // type throws, the error is only logged, and the label is left unchanged.
            TextView tv = (TextView) clearcache.getChildAt(1);
            tv.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_security:
                startVerifyActivity(AccountSecurityActivity.class);
                break;
            case R.id.setting_newmessage:
                startVerifyActivity(NewMessageSettingActivity.class);
                break;
            case R.id.setting_clearcache:
                new AffirmDialog(this, "确定清除缓存 ？") {
                    @Override
                    public void onAffirm() {
                        try {
                            String s = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                            // A size text of exactly "0K" counts as nothing to clear and is
                            // reported as a failure; any other text shows the success toast and
                            // then deletes the cache.
                            if (s.equals("0K")) {
                                UtilToast.show("缓存清除失败");
                            } else {
                                UtilToast.show("清除成功");
                                DataCleanManager.clearAllCache(SettingActivity.this);
                            }

                        } catch (Exception e) {
                            // Any exception from measuring or clearing the cache lands here with
                            // the failure toast.
                            UtilToast.show("缓存清除失败");
                            e.printStackTrace();
                        }
                        // Re-reads the size so the row shows the new total; this sits in its own
                        // try, so the label still refreshes after a failed clear.
                        try {
                            TextView tv = (TextView) clearcache.getChildAt(1);
                            tv.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.show();
                break;
            case R.id.setting_aboutus:
                startVerifyActivity(AboutUsActivity.class);
                break;
            case R.id.setting_exit:
                exitDialog = new ExitDialog(this) {
                    @Override
                    protected void onTrue() {
                        // The stored uid is parsed as an int to remove the push alias, so this
                        // must run before the uid is blanked on the next line.
                        JPushInterface.deleteAlias(SettingActivity.this, Integer.parseInt(BaseApplication.BasePreferences.readUid()));
                        BaseApplication.BasePreferences.saveUid("");
                        Intent intent = new Intent(SettingActivity.this, LoginRegisterActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from
                        // the login screen cannot return to logged-in screens, and finish() closes
                        // this one too.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                exitDialog.show();
                break;
        }
    }
}
