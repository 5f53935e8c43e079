/*
 * Collects a merchant applicant's personal details: a half-body photo, an ID card photo, a name,
 * an ID number, an optional shop name and address, and an Alipay account or a bank card or both.
 * On submit it checks them in a fixed order and uploads them through shopPersonalPost. Two checks
 * must pass before submit: face verification and fingerprint verification. Face verification
 * chains aliRZPost into aliRZResultPost, which either opens the Alipay app or marks tv_rl
 * verified. Fingerprint verification builds an Android keystore key and a cipher and hands the
 * cipher to ZhiwenDialogFragment. The field type routes camera results, clickRZ separates a user
 * tap from an onResume refresh, and app preferences carry the chosen address and the fingerprint
 * result between screens.
 */
package com.lc.exstreet.user.activity;

import android.Manifest;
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

public class PersonChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 means the half-body photo and 1 means the ID card photo. It is set before the photo dialog
     * opens and read by requestPhotoSuccess, because both camera paths share permission request
     * code 88 and only this field tells them apart.
     */
    public int type = 0;
    @BoundView(R.id.person_type_iv_bsz)
    private ImageView bszIv;
    /**
     * Local file path of the half-body photo, set by onActivityResult from the camera (53) or the
     * gallery (55). While it is null or empty, submit stops with a prompt.
     */
    public String bszimage;
    @BoundView(R.id.person_type_iv_sfzzp)
    private ImageView sfzzpIv;
    /**
     * Local file path of the front ID card photo, set from the camera (54) or the gallery (56),
     * and required on submit.
     */
    public String sfzzpimage;
    @BoundView(value = R.id.person_type_tv_loadidcard, isClick = true)
    private TextView loadidcard;
    @BoundView(value = R.id.person_type_tv_loadbsz, isClick = true)
    private TextView loadbsz;
    @BoundView(value = R.id.person_type_ed_name, isClick = true)
    private EditText name;
    @BoundView(value = R.id.person_type_ed_shopname, isClick = true)
    private EditText shopname;
    @BoundView(value = R.id.person_type_ed_idcard, isClick = true)
    private EditText idcard;
    @BoundView(value = R.id.person_type_submit, isClick = true)
    private TextView submit;
    @BoundView(R.id.check_ali_pay)
    CheckBox checkAlliPay;
    @BoundView(R.id.ed_ali_name)
    EditText edAliName;
    @BoundView(R.id.ed_ali_no)
    EditText edAliNo;

    @BoundView(R.id.check_bank)
    CheckBox checkBank;
    @BoundView(R.id.ed_bank_name)
    EditText edBankName;
    @BoundView(R.id.ed_bank_no)
    EditText edBankNo;
    @BoundView(R.id.ed_bank_user_name)
    EditText edBankUserName;

    @BoundView(value = R.id.rl_rl, isClick = true)
    RelativeLayout rl_rl;
    @BoundView(value = R.id.rl_zw, isClick = true)
    RelativeLayout rl_zw;

    @BoundView(value = R.id.rl_address_choose,isClick = true)
    RelativeLayout rl_address_choose;
    @BoundView(value = R.id.rl_dpmc)
    RelativeLayout rl_dpmc;

    @BoundView(R.id.tv_rl)
    TextView tv_rl;
    @BoundView(R.id.tv_zw)
    TextView tv_zw;
    @BoundView(R.id.tv_bzj)
    TextView tv_bzj;
    /**
     * Looked up by hand in onAsyLayoutInit instead of bound, so it stays null until then; onResume
     * checks for null for this reason.
     */
    private TextView tv_address_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated asynchronously, so all view setup waits for onAsyLayoutInit.
        setContentViewAsy(R.layout.activity_person_infomation);
    }
    /**
     * Stays 0 until onAsyLayoutInit finishes. onResume skips the verification refresh until it is
     * 1, so the refresh never reads views that are not ready yet.
     */
    int isLayoutInit = 0;
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("入驻申请-填写个人信息");
        // Clears any earlier address choice, so only an address picked during this visit satisfies
        // the address check on submit.
        BaseApplication.BasePreferences.setchooseName("");
        tv_address_name = findViewById(R.id.tv_address_name);
        // A "type" extra of "1" means a shop application, which shows the shop name and address
        // rows. Any other value hides both rows and stores "3" instead of "1" as the AliRZ
        // preference.
        String result = getIntent().getStringExtra("type");
        if (result.equals("1")){
            BaseApplication.BasePreferences.setAliRZ("1");

            rl_dpmc.setVisibility(View.VISIBLE);
            rl_address_choose.setVisibility(View.VISIBLE);
        }else {
            BaseApplication.BasePreferences.setAliRZ("3");
            rl_dpmc.setVisibility(View.GONE);
            rl_address_choose.setVisibility(View.GONE);
        }

        // Restores the fingerprint label from the stored result; only the value "1" counts as
        // verified.
        if (BaseApplication.BasePreferences.getZWRZResult().equals("1")){
            tv_zw.setText("已认证");
        }else {
            tv_zw.setText("去认证");
        }
        isLayoutInit = 1;

        // Shows the "money" extra exactly as passed in by the caller.
        tv_bzj.setText(getIntent().getStringExtra("money"));
    }

    /**
     * Handles the upload response. The server message is toasted for every response, but only code
     * 200 moves on. It then asks the NavigationActivity callback to switch to home, ignores any
     * failure of that cast or call, and calls retainActivity with NavigationActivity.
     */
    public ShopPersonalPost shopPersonalPost = new ShopPersonalPost(new AsyCallBack<ShopPersonalPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rootData, ShopPersonalPost.Info data) throws Exception {
            UtilToast.show(data.message);
            if (data.code == 200) {

                try {
                    ((NavigationActivity.NavigationCallBack) PersonChooseActivity.this.getAppCallBack(NavigationActivity.class)).onHome();
                } catch (Exception ignored) {
                }
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);

        }
    });

    /**
     * First step of face verification. The cert URL is replaced on every response, but the certify
     * id is adopted only when the user tapped (clickRZ 1). A refresh from onResume (clickRZ 2)
     * therefore queries with the id from the last tap, or with "" if there was no tap yet. The
     * response then starts aliRZResultPost with that id.
     */
    public AliRZPost aliRZPost = new AliRZPost(new AsyCallBack<AliRZList>() {
        @Override
        public void onSuccess(String toast, int what, Object rootData, AliRZList data) throws Exception {
            aliUrl = data.getData().getCert_url();
            if (clickRZ == 1) {
                aliId = data.getData().getCertify_id();
            }
            aliRZResultPost.certify_id = aliId;
            aliRZResultPost.execute();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
        }
    });

    /**
     * An If_tg of 2 means not yet verified. After a tap this opens the external verification;
     * after a refresh it only resets the label. Any other value sets tv_rl to the verified text,
     * and submit later compares against that exact text.
     */
    public AliRZResultPost aliRZResultPost = new AliRZResultPost(new AsyCallBack<AliRZResultList>() {
        @Override
        public void onSuccess(String toast, int what, Object rootData, AliRZResultList data) throws Exception {

            if (data.getData().getIf_tg() == 2) {
                //未认证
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
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both upload rows work the same way. The album choice starts the gallery directly
            // with 55 or 56. The camera choice first requests storage and camera permission under
            // code 88, and requestPhotoSuccess then picks 53 or 54 from type.
            case R.id.person_type_tv_loadbsz:
                type = 0;
                new HeadDialog(this) {
                    @Override
                    protected void onAlbum() {
                        Intent localIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(localIntent, 55);
                    }

                    @Override
                    protected void onCamera() {
                        PermissionGen.with(PersonChooseActivity.this)
                                .addRequestCode(88)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                )
                                .request();
                    }
                }.show();
                break;
            case R.id.person_type_tv_loadidcard:
                type = 1;
                new HeadDialog(this) {
                    @Override
                    protected void onAlbum() {
                        Intent localIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(localIntent, 56);
                    }

                    @Override
                    protected void onCamera() {
                        PermissionGen.with(PersonChooseActivity.this)
                                .addRequestCode(88)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                )
                                .request();
                    }
                }.show();
                break;
            case R.id.person_type_submit:
                // Checks run in the order the form shows them; each failure toasts and returns, so
                // the user sees only the first problem.
                if (TextUtils.isEmpty(bszimage)) {
                    UtilToast.show("请上传半身照");
                    return;
                }
                if (TextUtils.isEmpty(name.getText().toString())) {
                    UtilToast.show("请输入姓名");
                    return;
                }
                // The whole name must be characters in the CJK unified range, so spaces, digits or
                // Latin letters fail. A single character then fails the length check: a
                // one-character name is rejected and a two-character name passes.
                if (!name.getText().toString().matches("[\u4e00-\u9fa5]+")) {
                    UtilToast.show("姓名只能输入中文");
                    return;
                }
                if (name.getText().toString().trim().length() == 1) {
                    UtilToast.show("姓名输入有误");
                    return;
                }

                String cardNo = idcard.getText().toString();
                if (TextUtils.isEmpty(cardNo)) {
                    UtilToast.show("请输入身份证号");
                    return;
                }
                // Only lengths 15 and 18 are accepted, and each length has its own pattern. A
                // 15-digit number is a non-zero digit, seven more digits, a month of 00 to 12, a
                // day field and three digits. An 18-character number is six digits, a four-digit
                // year not starting with 0, a month, a day, three digits, and a final digit or
                // uppercase X.
                if (cardNo.length() != 15 && cardNo.length() != 18) {
                    UtilToast.show("身份证号码长度有误");
                    return;
                } else if (cardNo.length() == 15) {
                    Pattern regex = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                    Matcher matcher = regex.matcher(cardNo);
                    boolean isMatched = matcher.matches();
                    if (!isMatched) {
                        UtilToast.show("身份证号码格式有误");
                        return;
                    }

                } else if (cardNo.length() == 18) {
                    Pattern regex = Pattern.compile("^^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
                    Matcher matcher = regex.matcher(cardNo);
                    boolean isMatched = matcher.matches();
                    if (!isMatched) {
                        UtilToast.show("身份证号码格式有误");
                        return;
                    }
                }
                if (TextUtils.isEmpty(sfzzpimage)) {
                    UtilToast.show("请上传身份证照片 (正面)");
                    return;
                }

                // The shop name, address and emoji checks apply only when the screen was opened
                // with type "1".
                String result = getIntent().getStringExtra("type");
                if (result.equals("1")) {
                    if (TextUtils.isEmpty(shopname.getText().toString())) {
                        UtilToast.show("请输入店铺名称");
                        return;
                    }

                    // The address comes from preferences. onAsyLayoutInit empties it, so an empty
                    // value means no address was picked on this visit.
                    if (BaseApplication.BasePreferences.getchooseName().equals("")) {
                        UtilToast.show("请选择店铺地址");
                        return;
                    }

                    if (StrUtils.isEmojiCharacter(shopname.getText().toString().trim())) {
                        UtilToast.show("店铺名称含有非法字符请重新填写");
                        return;
                    }
                }
                // shopPersonalPost is one object reused across taps. Blanking the fields of an
                // unchecked method keeps values entered earlier from being sent.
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

                // Runs after both payout blocks, so an unticked box has already blanked its fields
                // before this requirement is checked.
                if(!checkBank.isChecked() && !checkAlliPay.isChecked()){

                    UtilToast.show("您必须选填支付宝或者银行卡才能提交");
                    return;
                }

                // Both verifications are judged by label text alone. tv_rl is set by
                // aliRZResultPost, and tv_zw by onAsyLayoutInit, onResume and the fingerprint
                // success callback.
                if(!tv_rl.getText().equals("已认证")){

                    UtilToast.show("您必须通过支付宝人脸识别认证");
                    return;
                }if(!tv_zw.getText().equals("已认证")){

                    UtilToast.show("您必须通过指纹识别认证");
                    return;
                }

                // The request is filled and sent only for type "1". File fields come from the
                // stored photo paths, and the address and coordinates come from preferences.
                if (result.equals("1")) {
                    shopPersonalPost.pic_url = new File(sfzzpimage);
                    shopPersonalPost.person_img = new File(bszimage);
                    shopPersonalPost.name = name.getText().toString().trim();
                    shopPersonalPost.number_id = idcard.getText().toString().trim();
                    shopPersonalPost.title = shopname.getText().toString().trim();
                    shopPersonalPost.type = "1";
                    shopPersonalPost.company_address = BaseApplication.BasePreferences.getchooseName();
                    shopPersonalPost.shop_lat = BaseApplication.BasePreferences.getchooseLat();
                    shopPersonalPost.shop_lng = BaseApplication.BasePreferences.getchooseLng();
                    shopPersonalPost.execute(context,true);

                }
                break;
            case R.id.rl_address_choose:
                // The address pick comes back through preferences, not an activity result;
                // onResume reads it and shows it.
                Intent intent = new Intent(PersonChooseActivity.this, OpenChooseAddress.class);
                startActivity(intent);


                break;
            case R.id.rl_rl:
                // Marked as a user tap before the checks, so the next aliRZPost response adopts
                // the new certify id and a not-verified result opens the external verification.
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
                if (idcard.getText().toString().trim().length() == 0){
                    UtilToast.show("请输入身份证号");
                    return;
                }

                // Once the label shows the verified text, tapping again sends no request.
                if (!tv_rl.getText().toString().equals("已认证")) {
                    aliRZPost.username = name.getText().toString().trim();
                    aliRZPost.card_code = idcard.getText().toString();
                    aliRZPost.execute();

                }
                break;
            case R.id.rl_zw:

                // Each step needs the one before it: support checks, then the keystore key, then a
                // cipher bound to that key, which initCipher passes to the dialog.
                if (supportFingerprint()) {
                    initKey();
                    initCipher();
                }
                break;
        }
    }
    /**
     * Cert URL and certify id from the latest aliRZPost response, passed to doVerify. Both start
     * empty.
     */
    private String aliUrl = "";
    private String aliId = "";
    /**
     * 1 after a tap on the face row, and 2 after onResume; it starts at 2.
     */
    private int clickRZ = 2;
    @Override
    protected void onResume() {
        super.onResume();
        if (isLayoutInit == 1) {
            // Reset to 2 so an automatic query never opens the external app. When the user returns
            // from it, this query updates tv_rl.
            clickRZ = 2;
            // Queries only when both name and ID number are filled in, because the request needs
            // both.
            if (!name.getText().toString().trim().equals("") && !idcard.getText().toString().equals("")) {
                aliRZPost.username = name.getText().toString().trim();
                aliRZPost.card_code = idcard.getText().toString();
                aliRZPost.execute();
            }
            if (BaseApplication.BasePreferences.getZWRZResult().equals("1")){
                tv_zw.setText("已认证");
            }else {
                tv_zw.setText("去认证");
            }
        }
        // Shows the address chosen in OpenChooseAddress once a non-empty name is stored; the null
        // check covers a resume before layout init.
        if (tv_address_name != null && !BaseApplication.BasePreferences.getchooseName().equals("")){
            tv_address_name.setText(BaseApplication.BasePreferences.getchooseName());

        }
    }
    /**
     * The cert URL is URL-encoded and put inside an alipays scheme link, which is opened when
     * something can handle it. Otherwise a dialog offers to open the Alipay web page.
     */
    private void doVerify(String url, String certify_id) {
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(action);
        } else {
            new AlertDialog.Builder(PersonChooseActivity.this)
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
                    }).show();
        }
    }

    /**
     * True when at least one installed activity resolves a VIEW intent for the alipays scheme. A
     * null or empty result list counts as not installed.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 53:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(PersonChooseActivity.this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else if (data != null && data.getParcelableExtra("data") != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    bszIv.setImageBitmap(bitmap);
                    bszimage = TransparentActivity.saveBitmap(PersonChooseActivity.this, bitmap);
                }

                break;
            case 54:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(PersonChooseActivity.this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else if (data != null && data.getParcelableExtra("data") != null) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    sfzzpIv.setImageBitmap(bitmap);
                    sfzzpimage = TransparentActivity.saveBitmap(PersonChooseActivity.this, bitmap);
                }

                break;
            case 55:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri imageUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(imageUri,
                                filePathColumn, null, null, null);
                        String picturePath;
                        try {
                            // The cursor is closed in finally whatever happens. Any exception in
                            // the lookup, including a null cursor or a missing column, falls to
                            // the outer catch and shows the retry toast.
                            cursor.moveToFirst();
                            picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        bszIv.setImageURI(Uri.parse(picturePath));
                        bszimage = picturePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PersonChooseActivity.this, "图片选择失败，请重新选择", Toast.LENGTH_LONG).show();
                    }

                }
                break;
            case 56:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri imageUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(imageUri,
                                filePathColumn, null, null, null);
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        sfzzpIv.setImageURI(Uri.parse(picturePath));
                        sfzzpimage = picturePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PersonChooseActivity.this, "图片选择失败，请重新选择", Toast.LENGTH_LONG).show();
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the method annotated for the matching
        // request code when permission is granted.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 88)
    public void requestPhotoSuccess() {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (type == 0) {
            startActivityForResult(photoIntent, 53);
        } else if (type == 1) {
            startActivityForResult(photoIntent, 54);
        }
    }

    /**
     * The keystore alias shared by initKey, which creates the key, and initCipher, which loads it.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";
    KeyStore keyStore;

    /**
     * Checks run in this order: API level 23 or higher, fingerprint hardware, a secure lock
     * screen, and at least one enrolled fingerprint. The first failure shows its own toast and
     * returns false.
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
            }
            if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(this, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(this, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Generates an AES key for CBC with PKCS7 padding under the shared alias in the Android
     * keystore. setUserAuthenticationRequired(true) means the key cannot be used until the user
     * authenticates. Any failure is rethrown unchecked.
     */
    private void initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Relies on initKey having set keyStore and created the key, then sets up the cipher for
     * encryption with that key. A failure here is rethrown unchecked as well.
     */
    private void initCipher() {
        try {
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            showFingerPrintDialog(cipher);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The success callback is attached after show. On success it sets the label and stores "1", so
     * onAsyLayoutInit and onResume show the verified state on later visits.
     */
    private void showFingerPrintDialog(Cipher cipher) {

        final ZhiwenDialogFragment fragment = new ZhiwenDialogFragment();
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
