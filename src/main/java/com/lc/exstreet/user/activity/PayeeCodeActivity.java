/*
 * Shows the user's payment-receiving QR code. onCreate starts PayeeCodePost, and its success
 * callback reads the "data" object of the JSON reply. From it, the callback loads the qrcode URL
 * with Glide, fills the user name, text and phone views, and keeps the phone number in tel.
 * Tapping the phone view opens the dialer with that number.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.PayeeCodePost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * 收款码
 */
public class PayeeCodeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.code_iv)
    ImageView codeIv;
    @BoundView(R.id.name_tv)
    TextView nameTv;
    @BoundView(R.id.content_tv)
    TextView contentTv;
    @BoundView(isClick = true, value = R.id.tel_tv)
    TextView telTv;

    private PayeeCodePost payeeCodePost = new PayeeCodePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            super.onSuccess(toast, type, t);
            // A missing "data" object or any missing key read below makes JSONObject throw, which
            // stops this method before the later views are set.
            JSONObject jsonObject = new JSONObject(t).getJSONObject("data");
            String qrcode = jsonObject.getString("qrcode");
            jsonObject.getDouble("m_discount");
            Glide.with(PayeeCodeActivity.this).load(qrcode).into(codeIv);
            nameTv.setText("用户名："+jsonObject.getString("username"));
            contentTv.setText(jsonObject.getString("t_content"));
            telTv.setText(jsonObject.getString("t_tel"));
            // The number is kept for dialing as well as shown. Until this line runs, tel stays
            // empty and taps on tel_tv do nothing.
            tel = jsonObject.getString("t_tel");

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure only the server's toast text is shown, and the views keep their layout
            // defaults.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAsy(R.layout.activity_payee_code);
        // The request starts from onCreate, right after the asynchronous layout call, not from
        // onAsyLayoutInit.
        payeeCodePost.execute(true);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("收款二维码");
    }

    /*拨号：*/
    private String tel = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_tv:
                if (!TextUtils.isEmpty(tel)) {
                    // On Android 6 and above, a missing CALL_PHONE permission triggers a request
                    // with code 101. The dialer opens either way, since ACTION_DIAL needs no
                    // permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                        for (int i = 0; i < mPermissionList.length; i++) {
                            if (PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(mPermissionList[i])) {
                                this.requestPermissions(mPermissionList, 101);
                                break;
                            }
                        }
                    }
                    try {
                        // A failure to start the dialer, such as no app handling ACTION_DIAL, is
                        // swallowed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }
}
