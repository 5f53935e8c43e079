/*
 * Gathers a company shop-opening application and submits it through ShopPersonalPost. The form
 * holds two pictures taken by camera or picked from the gallery, a name, an ID number, a shop
 * name, an address chosen on another screen and read back from preferences, and at least one
 * payout account (Alipay or bank). Two checks must also pass, and their state is the text of the
 * tv_rl and tv_zw labels. The first is an Alipay face verification run as AliRZPost followed by
 * AliRZResultPost, which may open the Alipay app. The second is a fingerprint check that prepares
 * a keystore-backed cipher for ZhiwenDialogFragment. onResume re-queries the Alipay result and
 * refreshes both labels, but only after the asynchronous layout init has set layoutReady.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.bean.AliRZList;
import com.lc.exstreet.user.bean.AliRZResultList;
import com.lc.exstreet.user.conn.AliRZPost;
import com.lc.exstreet.user.conn.AliRZResultPost;
import com.lc.exstreet.user.conn.ShopPersonalPost;
import com.lc.exstreet.user.dialog.HeadDialog;
import com.lc.exstreet.user.dialog.ZhiwenDialogFragment;
import com.lc.exstreet.user.utils.StrUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class CompanyChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * sfzzpIv previews the business-licence picture and bszIv previews the ID-card front picture,
     * as shown by which request codes write to them and which submit prompts check their paths.
     */
    @BoundView(R.id.company_type_iv_sfzzp)
    private ImageView sfzzpIv;
    @BoundView(R.id.company_type_iv_bsz)
    private ImageView bszIv;
    @BoundView(isClick = true, value = R.id.company_type_tv_loadbsz)
    private TextView loadbsz;
    @BoundView(isClick = true, value = R.id.company_type_tv_loadidcard)
    private TextView loadidcard;
    @BoundView(isClick = true, value = R.id.company_type_submit)
    private TextView submit;
    @BoundView(isClick = true, value = R.id.company_type_ed_idcard)
    private EditText idcard;
    @BoundView(isClick = true, value = R.id.company_type_ed_name)
    private EditText name;
    @BoundView(isClick = true, value = R.id.company_type_ed_shopname)
    private EditText shopname;
    @BoundView(isClick = true, value = R.id.rl_address_choose)
    RelativeLayout rl_address_choose;
    @BoundView(isClick = true, value = R.id.rl_rl)
    RelativeLayout rl_rl;
    @BoundView(isClick = true, value = R.id.rl_zw)
    RelativeLayout rl_zw;
    /**
     * Looked up by hand in onAsyLayoutInit, so it is null before that; onResume checks for null
     * before using it.
     */
    private TextView tv_address_name;
    /**
     * File paths of the ID-card front (bszimage) and licence (sfzzpimage) pictures. Both stay null
     * until a picture is taken or picked, and submit rejects them with TextUtils.isEmpty.
     */
    public String bszimage, sfzzpimage;

    /**
     * Set before the picture dialog opens: 0 targets the ID card and 1 targets the licence.
     * requestPhotoSuccess reads it later to choose camera request code 53 or 54.
     */
    public int type = 0;
    @BoundView(R.id.check_ali_pay)
    CheckBox checkAlliPay;
    @BoundView(R.id.check_bank)
    CheckBox checkBank;
    @BoundView(R.id.ed_ali_name)
    EditText edAliName;
    @BoundView(R.id.ed_ali_no)
    EditText edAliNo;
    @BoundView(R.id.ed_bank_user_name)
    EditText edBankUserName;
    @BoundView(R.id.ed_bank_name)
    EditText edBankName;
    @BoundView(R.id.ed_bank_no)
    EditText edBankNo;
    @BoundView(R.id.tv_rl)
    TextView tv_rl;
    @BoundView(R.id.tv_zw)
    TextView tv_zw;
    @BoundView(R.id.tv_bzj)
    TextView tv_bzj;

    /**
     * Assigned by initKey and read by initCipher, so initKey must run first on every fingerprint
     * tap.
     */
    KeyStore keyStore;
    /**
     * Stays 0 until onAsyLayoutInit has run, which keeps onResume from touching views and labels
     * too early.
     */
    int layoutReady = 0;


    /**
     * Every response's message is toasted. Only code 200 moves on: it asks the NavigationActivity
     * callback to go home and then passes NavigationActivity to BaseApplication.retainActivity.
     */
    public ShopPersonalPost shopPersonalPost = new ShopPersonalPost(new AsyCallBack<ShopPersonalPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ShopPersonalPost.Info info) throws Exception {
            UtilToast.show(info.message);
            if (info.code == 200) {
                try {
                    // The lookup or cast can throw when no callback is registered; the empty catch
                    // lets retainActivity still run.
                    NavigationActivity.NavigationCallBack nav = (NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class);
                    nav.onHome();
                } catch (Exception e) {
                }
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
            }
        }
    });

    /**
     * Stores the cert URL from each response, but takes a new certify id only when the user tapped
     * the row (clickRZ == 1). It then always asks for the result with aliId, which is still an
     * empty string if the row was never tapped.
     */
    public AliRZPost aliRZPost = new AliRZPost(new AsyCallBack<AliRZList>() {
        @Override
        public void onSuccess(String toast, int type, Object o, AliRZList list) throws Exception {
            aliUrl = list.getData().getCert_url();
            if (clickRZ == 1) {
                aliId = list.getData().getCertify_id();
            }
            aliRZResultPost.certify_id = aliId;
            aliRZResultPost.execute();
        }

        @Override
        public void onFail(String msg, int errorCode) throws Exception {
            super.onFail(msg, errorCode);

        }
    });
    /**
     * if_tg == 2 counts as not passed: after a tap it launches Alipay, and otherwise it only
     * resets the label. Any other value sets the label that submit requires.
     */
    public AliRZResultPost aliRZResultPost = new AliRZResultPost(new AsyCallBack<AliRZResultList>() {
        @Override
        public void onSuccess(String toast, int type, Object o, AliRZResultList list) throws Exception {
            if (list.getData().getIf_tg() == 2) {
                if (clickRZ == 1) {
                    doVerify(aliUrl, aliId);

                } else {
                    tv_rl.setText("去认证");
                }

            } else {
                tv_rl.setText("已认证");
            }

        }

        @Override
        public void onFail(String msg, int errorCode) throws Exception {
            super.onFail(msg, errorCode);

        }
    });
    /**
     * Shared by the two callbacks: aliRZPost writes both fields and aliRZResultPost reads them for
     * doVerify.
     */
    private String aliUrl = "";
    private String aliId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used only from onAsyLayoutInit onward, which is why onResume waits for
        // layoutReady.
        setContentViewAsy(R.layout.activity_company_infomation);
        BaseApplication.BasePreferences.setAliRZ("2");

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("开店申请");
        // Clears any earlier address choice. Submit treats an empty chosen name as no address, so
        // each new form needs a fresh selection.
        BaseApplication.BasePreferences.setchooseName("");
        tv_address_name = (TextView) findViewById(R.id.tv_address_name);
        // The labels start from the stored results, and from then on their text is the state that
        // submit checks.
        if (BaseApplication.BasePreferences.getAliRZResult().equals("1")) {
            tv_rl.setText("已认证");
        } else {
            tv_rl.setText("去认证");
        }
        if (BaseApplication.BasePreferences.getZWRZResult().equals("1")) {
            tv_zw.setText("已认证");
        } else {
            tv_zw.setText("去认证");
        }
        layoutReady = 1;
        // The amount shown comes from the "money" extra of the launching intent.
        tv_bzj.setText(getIntent().getStringExtra("money"));
    }

    /**
     * 1 after the user taps the Alipay row and 2 otherwise (onResume resets it). It decides
     * whether a not-passed result launches Alipay or only updates the label.
     */
    private int clickRZ = 2;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_type_tv_loadbsz:
                type = 0;
                new HeadDialog(this) {
                    @Override
                    protected void onCamera() {
                        // Request code 88 matches the @PermissionSuccess method, which opens the
                        // camera once both permissions are granted.
                        PermissionGen.with(CompanyChooseActivity.this)
                                .addRequestCode(88)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .request();
                    }

                    @Override
                    protected void onAlbum() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Gallery result 55 fills the ID-card picture in onActivityResult.
                        startActivityForResult(intent, 55);
                    }
                }.show();
                break;
            case R.id.company_type_tv_loadidcard:
                type = 1;
                new HeadDialog(this) {
                    @Override
                    protected void onCamera() {
                        PermissionGen.with(CompanyChooseActivity.this)
                                .addRequestCode(88)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .request();
                    }

                    @Override
                    protected void onAlbum() {

                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Gallery result 56 fills the licence picture.
                        startActivityForResult(intent, 56);

                    }
                }.show();
                break;
            case R.id.company_type_submit:

                // Checks run in form order, and each failure toasts and returns, so the user fixes
                // one field at a time.
                if (TextUtils.isEmpty(bszimage)) {
                    UtilToast.show("请上传法人身份证照片 (正面)");
                    return;
                }

                if (TextUtils.isEmpty(name.getText().toString())) {
                    UtilToast.show("请输入姓名");
                    return;
                }
                // The untrimmed name may contain only characters in U+4E00–U+9FA5. For example,
                // two Chinese characters pass, while "Li" or a trailing space fails; the next
                // check then rejects a single character.
                if (!name.getText().toString().matches("[\u4e00-\u9fa5]+")) {
                    UtilToast.show("姓名只能输入中文");
                    return;
                }
                if (name.getText().toString().trim().length() == 1) {
                    UtilToast.show("姓名输入有误");
                    return;
                }
                String str = idcard.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    UtilToast.show("请输入身份证号");
                    return;
                }
                // Only lengths 15 and 18 are accepted. The 15-character form is a digit 1–9, seven
                // digits, a month group, a day group and three digits. The 18-character form adds
                // a four-digit year starting 1–9 and ends in a digit or uppercase X, so a
                // lowercase x fails.
                if (str.length() == 15 || str.length() == 18) {
                    if (str.length() == 15) {
                        String pp = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
                        Pattern pattern2 = Pattern.compile(pp);
                        Matcher matcher2 = pattern2.matcher(str);
                        if (!matcher2.matches()) {
                            UtilToast.show("身份证号码格式有误");
                            return;
                        }
                    } else if (str.length() == 18) {

                        String patterns = "^^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
                        Pattern pattern = Pattern.compile(patterns);
                        Matcher matcher = pattern.matcher(str);
                        if (!matcher.matches()) {
                            UtilToast.show("身份证号码格式有误");
                            return;
                        }

                    }

                } else {
                    UtilToast.show("身份证号码长度有误");
                    return;
                }
                if (TextUtils.isEmpty(sfzzpimage)) {
                    UtilToast.show("请上传营业执照");
                    return;
                }

                if (TextUtils.isEmpty(shopname.getText().toString())) {
                    UtilToast.show("请输入店铺名称");
                    return;
                }
                // The address check reads the preference that the address screen fills, not the
                // visible label.
                if (BaseApplication.BasePreferences.getchooseName().equals("")) {
                    UtilToast.show("请选择店铺地址");
                    return;

                }
                if (StrUtils.isEmojiCharacter(shopname.getText().toString().trim())) {
                    UtilToast.show("店铺名称含有非法字符请重新填写");
                    return;
                }

                // The post object is a field that lives across attempts, so an unchecked account
                // type is reset to empty strings. Without that, values from an earlier attempt
                // would be sent.
                if (checkAlliPay.isChecked()) {
                    String aliName = edAliName.getText().toString().trim();
                    String aliNo = edAliNo.getText().toString().trim();
                    if (TextUtils.isEmpty(aliName)) {
                        UtilToast.show("请填写支付宝内真实姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(aliNo)) {
                        UtilToast.show("请填写支付宝账号");
                        return;
                    }
                    shopPersonalPost.alipay_name = aliName;
                    shopPersonalPost.alipay_number = aliNo;
                } else {
                    shopPersonalPost.alipay_name = "";
                    shopPersonalPost.alipay_number = "";
                }
                if (checkBank.isChecked()) {
                    String bankName = edBankName.getText().toString().trim();
                    String bankNo = edBankNo.getText().toString().trim();
                    String bankUserName = edBankUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(bankUserName)) {
                        UtilToast.show("请填写银行预留姓名");
                        return;
                    }

                    if (TextUtils.isEmpty(bankName)) {
                        UtilToast.show("请填写开户行名称");
                        return;
                    }
                    if (TextUtils.isEmpty(bankNo)) {
                        UtilToast.show("请填写银行卡账号");
                        return;
                    }
                    shopPersonalPost.bank_name = bankName;
                    shopPersonalPost.cardholder_number = bankNo;
                    shopPersonalPost.cardholder_name = bankUserName;
                } else {
                    shopPersonalPost.bank_name = "";
                    shopPersonalPost.cardholder_number = "";
                    shopPersonalPost.cardholder_name = "";
                }
                // Placed after both account blocks, so at least one of Alipay or bank must be
                // checked, and a checked one must be complete, before going further.
                if (!checkBank.isChecked() && !checkAlliPay.isChecked()) {
                    UtilToast.show("您必须选填支付宝或者银行卡才能提交");
                    return;
                }

                // Verification is judged by label text, so the callbacks and onResume must keep
                // the labels current.
                if (!tv_rl.getText().equals("已认证")) {

                    UtilToast.show("您必须通过支付宝人脸识别认证");
                    return;
                }
                if (!tv_zw.getText().equals("已认证")) {

                    UtilToast.show("您必须通过指纹识别认证");
                    return;
                }
                // The licence file goes out as pic_url and the ID-card file as person_img.
                shopPersonalPost.pic_url = new File(sfzzpimage);
                shopPersonalPost.person_img = new File(bszimage);

                shopPersonalPost.name = name.getText().toString().trim();
                shopPersonalPost.number_id = idcard.getText().toString().trim();
                shopPersonalPost.title = shopname.getText().toString().trim();
                shopPersonalPost.type = "2";

                // The address name and coordinates all come from preferences written by the
                // address screen.
                shopPersonalPost.company_address = BaseApplication.BasePreferences.getchooseName();
                shopPersonalPost.shop_lat = BaseApplication.BasePreferences.getchooseLat();
                shopPersonalPost.shop_lng = BaseApplication.BasePreferences.getchooseLng();
                shopPersonalPost.execute(context, true);
                break;
            case R.id.rl_address_choose:
                startActivity(new Intent(this, OpenChooseAddress.class));
                break;
            case R.id.rl_rl:
                // Marked before validation so that the result callback launches Alipay; it stays 1
                // until the next onResume.
                clickRZ = 1;
                if (TextUtils.isEmpty(name.getText().toString())) {
                    UtilToast.show("请输入姓名");
                    return;
                }
                if (!name.getText().toString().matches("[\u4e00-\u9fa5]+")) {
                    UtilToast.show("姓名只能输入中文");
                    return;
                }
                if (name.getText().toString().trim().length() == 1) {
                    UtilToast.show("姓名输入有误");
                    return;
                }

                // Here the ID number is only checked to be non-empty; its format is checked only
                // on submit.
                if (idcard.getText().toString().trim().length() == 0) {
                    UtilToast.show("请输入身份证号");
                    return;
                }
                // No request once the label already shows verified, so a passed check is not
                // repeated.
                if (!tv_rl.getText().equals("已认证")) {
                    aliRZPost.username = name.getText().toString().trim();
                    aliRZPost.card_code = idcard.getText().toString();
                    aliRZPost.execute();
                }


                break;
            case R.id.rl_zw:
                // supportFingerprint toasts its own reason on failure. initKey and initCipher
                // rethrow any keystore or cipher error as a RuntimeException.
                if (supportFingerprint()) {
                    initKey();
                    initCipher();
                } else {
                    return;
                }
                break;

        }

    }

    /**
     * 支付宝实名认证
     *
     * @param url
     * @param certifyId
     */
    private void doVerify(String url, String certifyId) {
        // With an app that handles the alipays scheme, it opens that app with the URL-encoded cert
        // URL as the url parameter. Without one, a dialog offers to open the Alipay site in a
        // browser.
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            StringBuilder builder = new StringBuilder();
            builder.append("alipays://platformapi/startapp?");
            builder.append("appId=20000067&url=");
            builder.append(URLEncoder.encode(url));

            action.setData(Uri.parse(builder.toString()));
            startActivity(action);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Returns true when at least one activity resolves the bare alipays scheme.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after returning from Alipay. clickRZ is reset to 2 first, so a not-passed
        // result only resets the label and does not relaunch Alipay in a loop.
        if (layoutReady == 1) {
            clickRZ = 2;

            // The query needs both the name and the ID number; otherwise the label keeps its last
            // value.
            if (!name.getText().toString().trim().equals("") && !idcard.getText().toString().equals("")) {
                aliRZPost.username = name.getText().toString().trim();
                aliRZPost.card_code = idcard.getText().toString();
                aliRZPost.execute();
            }
            // Reloads the fingerprint result that the dialog's success callback saved.
            if (BaseApplication.BasePreferences.getZWRZResult().equals("1")) {
                tv_zw.setText("已认证");
            } else {
                tv_zw.setText("去认证");

            }

        }
        // Shows the address picked on OpenChooseAddress once the user returns with a non-empty
        // choice.
        if (tv_address_name != null && !BaseApplication.BasePreferences.getchooseName().equals("")) {
            tv_address_name.setText(BaseApplication.BasePreferences.getchooseName());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 53:
                // The camera returns only a thumbnail Bitmap in the "data" extra, which is saved to
                // a file so it can be uploaded later.
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                    return;
                }
                if (data == null || data.getParcelableExtra("data") == null) {
                    break;
                }
                Bitmap bmp = data.getParcelableExtra("data");
                bszIv.setImageBitmap(bmp);
                bszimage = TransparentActivity.saveBitmap(this, bmp);
                break;
            // Same as 53, but for the licence picture chosen with type 1.
            case 54:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                    return;
                }
                if (data == null || data.getParcelableExtra("data") == null) {
                    break;
                }

                Bitmap bmp2 = data.getParcelableExtra("data");
                sfzzpIv.setImageBitmap(bmp2);
                sfzzpimage = TransparentActivity.saveBitmap(this, bmp2);
                break;
            // Turns the gallery content URI into a file path through the MediaStore DATA column.
            // Any exception, such as a missing row or a null cursor, is printed, and the previous
            // picture is kept.
            case 55:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String[] attr = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, attr, null, null, null);
                        String uriPath;
                        try {
                            cursor.moveToFirst();
                            uriPath = cursor.getString(cursor.getColumnIndex(attr[0]));
                        } finally {
                            cursor.close();
                        }
                        bszIv.setImageURI(Uri.parse(uriPath));
                        bszimage = uriPath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same as 55, but for the licence picture.
            case 56:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String[] attr = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, attr, null, null, null);
                        String uriPath;
                        try {
                            cursor.moveToFirst();
                            uriPath = cursor.getString(cursor.getColumnIndex(attr[0]));
                        } finally {
                            cursor.close();
                        }
                        sfzzpIv.setImageURI(Uri.parse(uriPath));
                        sfzzpimage = uriPath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The camera gets no output URI, so its result is the "data" extra handled by cases 53 and 54.
     * type decides which of the two is used.
     */
    @PermissionSuccess(requestCode = 88)
    public void requestPhotoSuccess() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (type == 0) {
            startActivityForResult(intent, 53);
        } else if (type == 1) {
            startActivityForResult(intent, 54);
        }
    }

    /**
     * One alias is used both to generate and to load the key, so each initKey call creates the key
     * again under the same name.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";

    /**
     * Four checks run in order: API 23 or newer, fingerprint hardware, a secure lock screen, and
     * at least one enrolled fingerprint. The first failure toasts its reason and returns false.
     */
    public boolean supportFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(this, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                Toast.makeText(this, "您的手机不支持指纹功能", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(this, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;

            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(this, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;

            } else {
                return true;


            }
        }
    }

    private void initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with null initialises the Android keystore, which has no file or password to
            // load.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // CBC mode with PKCS7 padding must match the transformation in initCipher, or
            // cipher.init fails. Because user authentication is required, the key cannot be used
            // until the user authenticates.
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initCipher() {
        try {
            // Keystore keys take no password, so null is passed.
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The cipher is prepared for encryption and handed to the dialog;
            // showFingerPrintDialog is reached only if init succeeds.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            showFingerPrintDialog(cipher);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The success callback is attached after show. It sets the label and saves "1", which
     * onAsyLayoutInit and onResume read back.
     */
    private void showFingerPrintDialog(Cipher cipher) {

        ZhiwenDialogFragment fragment = new ZhiwenDialogFragment();
        fragment.setContext(this);
        fragment.setCipher(cipher);
        fragment.show(getFragmentManager(), "fingerprint");

        fragment.setSuccess(new ZhiwenDialogFragment.success() {
            @Override
            public void success() {
                tv_zw.setText("已认证");
                BaseApplication.BasePreferences.setZWRZReult("1");
                fragment.dismiss();
            }
        });
    }
}
