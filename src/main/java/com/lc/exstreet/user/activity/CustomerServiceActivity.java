/*
 * Fetches a service phone number on open and shows it, and either opens a feedback screen or
 * starts a call flow when tapped. The request object is built with the activity and run once the
 * layout is ready. A dash-stripped copy of the number is kept in data for the dial intent, while
 * the TextView keeps the original text.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.ServicePhoneAsyGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.customeservice_feedback, isClick = true)
    private ViewGroup feedback;
    @BoundView(value = R.id.customeservice_phone, isClick = true)
    private ViewGroup phone;
    @BoundView(R.id.customeservice_bg)
    private View bg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_customer_service);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("服务与反馈");

        // servicePhoneAsyGet is a field initialised with the instance, so it already exists when
        // this runs.
        servicePhoneAsyGet.execute(this);
    }

    /**
     * Remains null until a code-200 response arrives, which keeps the phone tap inert until then.
     */
    private String data;
    private ServicePhoneAsyGet servicePhoneAsyGet = new ServicePhoneAsyGet(new AsyCallBack<ServicePhoneAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ServicePhoneAsyGet.Info info) throws Exception {
            // The background is revealed on any successful response, even when the code is not
            // 200.
            bg.setVisibility(View.VISIBLE);
            if (info.code == 200) {
                CustomerServiceActivity.this.data = info.data;
                // Dashes are removed for the tel: URI; for example "400-123-4567" becomes
                // "4001234567". The TextView below still shows the dashed form.
                CustomerServiceActivity.this.data = data.replace("-","");
                ((TextView) phone.getChildAt(1)).setText(info.data);
            } else {
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查您的网络连接");
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customeservice_feedback:
                startVerifyActivity(FeedbackActivity.class);
                break;
            case R.id.customeservice_phone:
                if (!TextUtils.isEmpty(data)) {
                    // The permission request does not wait for a result; the dial intent below is
                    // started right after it in either case.
                    PermissionGen.with(this).addRequestCode(89).permissions(android.Manifest.permission.CALL_PHONE).request();
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        UtilToast.show("不支持拨号");
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets PermissionGen route a grant for request code 89 to the method annotated
        // below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 89)
    public void callPhone() {
        // Uses the displayed text, dashes included, not the stripped data field.
        UtilApp.call(((TextView) phone.getChildAt(1)).getText().toString());
    }
}
