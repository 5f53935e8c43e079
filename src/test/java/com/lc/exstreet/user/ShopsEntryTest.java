/*
 * Walks the shop-opening flow under Robolectric: the entry web page, the home title's open-shop
 * button, the shop type choice with its deposit check, and the personal and company application
 * forms. The form tests return pictures through camera and gallery results and pick an address
 * from a canned place search. Each form must also pass the face check and then the fingerprint
 * check in verify before submit sends anything. The fingerprint step needs an AES key from an
 * AndroidKeyStore provider, so DeviceKeys is installed for that step and removed afterwards.
 * Fields are found by their hint text and buttons by their labels.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.activity.CompanyChooseActivity;
import com.lc.exstreet.user.activity.CompleteShopActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.OpenChooseAddress;
import com.lc.exstreet.user.activity.PersonChooseActivity;
import com.lc.exstreet.user.activity.ShopInfoUpDateActivity;
import com.lc.exstreet.user.activity.ShopRuZhuActivity;
import com.lc.exstreet.user.activity.ShopTypeChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** Opening a shop: from the home title to the shop type, then the form with pictures, checks and submit. */
public class ShopsEntryTest extends ShopsTestBase {

    @Before
    public void server() throws Exception {
        // The face check reply gives certify id c1, which the record request must carry; if_tg 1
        // in the record reply is what makes the check pass.
        answer(API + "live/face_code", "{\"code\":200,\"data\":{\"cert_url\":\"https://cert.example/1\",\"certify_id\":\"c1\"}}");
        answer(API + "live/cert_record", "{\"code\":200,\"data\":{\"if_tg\":1}}");
        answer(API + "set_shop/personal", "{\"code\":200,\"message\":\"提交成功，请等待审核\"}");
        // A place for the address search: name, full address, latitude, longitude. chooseAddress
        // picks it by name, and the submit carries its address and latitude.
        System.setProperty("stub.poi", "果园大街1号,白塔区果园大街1号,41.27,123.17");
        // Granted up front, so neither the camera nor the album upload has to ask first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theEntryPageFollowsItsLinksAndOpensTheShopFormForItsOwn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoUpDateActivity.class)
                .putExtra("title", "入驻须知").putExtra("url", "http://app.example/a.html");
        ShopInfoUpDateActivity page = Robolectric.buildActivity(ShopInfoUpDateActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.messagedetail_webview);
        // Even with a page to go back to, a link inside the page is expected to load rather than
        // go back, so the back count stays 0.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/b.html");
        assertEquals("http://app.example/b.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        // A link ending in ruzhu1.html leaves the web page and starts the shop form.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/index.php/interfaces/member_message/ruzhu1.html");
        assertEquals(CompleteShopActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void opensPersonalShopFromHomeTitle() throws Exception {
        // A balance of 1000 covers the personal deposit of 500 but not the company one of 2000, so
        // only the personal type goes on.
        answer(API + "live/bzj_info", "{\"code\":200,\"data\":{\"person_bzj\":500,\"company_bzj\":2000,\"zhibo_bzj\":800,\"balance\":1000}}");
        NavigationActivity home = home(2, "");
        home.findViewById(R.id.iv_kaibo_code).performClick();
        ShopRuZhuActivity ruZhu = open(ShopRuZhuActivity.class, next());
        settle();
        click(window(ruZhu), "我要开店");
        CompleteShopActivity complete = open(CompleteShopActivity.class, next());
        settle();
        click(window(complete), "下一步");
        ShopTypeChooseActivity typeChoose = open(ShopTypeChooseActivity.class, next());
        forgetStarted();
        // The tap is retried until the deposit reply has arrived and the toast names the company
        // deposit, 2000.0.
        waitFor(() -> {
            click(window(typeChoose), "企业店铺");
            return "保证金余额不足2000.0".equals(ShadowToast.getTextOfLatestToast());
        });
        // A refused type starts no screen.
        assertEquals(null, next());
        assertTrue(sent("live/bzj_info", "user_id=1"));
        click(window(typeChoose), "个人店铺");
        Intent intent = next();
        // The personal type is passed on as 1, and the submit must carry the same.
        assertEquals("1", intent.getStringExtra("type"));
        ActivityController<PersonChooseActivity> controller = Robolectric.buildActivity(PersonChooseActivity.class, intent).setup();
        PersonChooseActivity person = controller.get();
        View window = window(person);
        settle();
        // The personal deposit, 500 in the reply, is shown as a float.
        assertTrue(texts(window).contains("500.0"));

        takePhoto(person, "上传半身照", Color.RED);
        Thread.sleep(10); // a moment between the two pictures
        takePhoto(person, "上传身份证照片(正面)", Color.BLUE);
        File halfBody = new File(person.bszimage);
        File idCard = new File(person.sfzzpimage);
        // The two pictures must land in different files with different content; the check fails if
        // the second one overwrote or reused the first.
        assertFalse(halfBody.equals(idCard));
        assertFalse(Arrays.equals(Files.readAllBytes(halfBody.toPath()), Files.readAllBytes(idCard.toPath())));
        type(window, "请输入店铺名称", "张三果园");
        // Alipay is chosen as the payout, so its name and account are sent instead of bank
        // details.
        person.findViewById(R.id.check_ali_pay).performClick();
        type(window, "支付宝内真实姓名", "张三");
        type(window, "支付宝账号", "zs@example.com");
        chooseAddress(window);
        // Pausing and resuming must keep what was filled in, because the submit below still
        // carries every field.
        controller.pause().resume();
        verify(person, "set_shop/personal");

        click(window, "提交");
        waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The picture names are those of the saved camera files, the ID picture as pic_url and the
        // half-body one as person_img; the @ of the account goes out encoded as %40.
        assertTrue(sent("set_shop/personal", "user_id=1", "type=1", "name=" + enc("张三"), "number_id=21010219900101123X",
                "title=" + enc("张三果园"), "company_address=" + enc("白塔区果园大街1号"), "shop_lat=41.27", "alipay_number=zs%40example.com",
                "pic_url=" + idCard.getName(), "person_img=" + halfBody.getName()));
        // Submitting closes only the form; the home screen started earlier stays open.
        assertTrue(person.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void companyFormRefusesWhatIsMissingThenSends() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // Opened on its own, with the company deposit 2000.0 passed in as money.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyChooseActivity.class).putExtra("money", "2000.0");
        CompanyChooseActivity company = Robolectric.buildActivity(CompanyChooseActivity.class, intent).setup().get();
        View window = window(company);
        settle();
        assertTrue(texts(window).containsAll(Arrays.asList("开店申请", "2000.0")));
        click(window, "提交");
        // The checks run in a fixed order and stop at the first failure, so each step below fixes
        // one thing and then meets the next message.
        assertEquals("请上传法人身份证照片 (正面)", ShadowToast.getTextOfLatestToast());
        takePhoto(company, "上传法人身份证照片(正面)", Color.RED);
        // Each row holds a name, an id number and the message expected: a Latin name, a
        // 10-character number, month 13 in the date digits, and finally valid input that falls
        // through to the missing licence.
        String[][] cases = {{"Zhang", "21010219900101123X", "姓名只能输入中文"}, {"张三", "2101021990", "身份证号码长度有误"},
                {"张三", "21010219901301123X", "身份证号码格式有误"}, {"张三", "21010219900101123X", "请上传营业执照"}};
        for (String[] c : cases) {
            type(window, "请输入姓名", c[0]);
            type(window, "请输入身份证号", c[1]);
            click(window, "提交");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The licence comes from the album, so the submit sends the file name licence.jpg.
        pickFromAlbum(company, "上传营业执照", "licence.jpg");
        type(window, "请输入店铺名称", "张记果业");
        click(window, "提交");
        assertEquals("请选择店铺地址", ShadowToast.getTextOfLatestToast());
        chooseAddress(window);
        click(window, "提交");
        // With neither Alipay nor bank chosen the form refuses; choosing bank then makes its
        // fields required.
        assertEquals("您必须选填支付宝或者银行卡才能提交", ShadowToast.getTextOfLatestToast());
        company.findViewById(R.id.check_bank).performClick();
        click(window, "提交");
        assertEquals("请填写银行预留姓名", ShadowToast.getTextOfLatestToast());
        type(window, "银行预留姓名", "张三");
        type(window, "开户行名称", "示例银行");
        type(window, "银行卡账号", "6222000011112222");
        verify(company, "set_shop/personal");

        click(window, "提交");
        waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("set_shop/personal", "type=2", "title=" + enc("张记果业"), "cardholder_name=" + enc("张三"),
                "bank_name=" + enc("示例银行"), "cardholder_number=6222000011112222", "pic_url=licence.jpg"));
    }

    /** Types into the field that shows this hint. */
    private static void type(View root, String hint, String text) {
        EditText field = find(root, hint);
        assertTrue("no field " + hint, field != null);
        field.setText(text);
    }

    /**
     * Depth-first in child order, so of two fields with the same hint the earlier one is taken;
     * null when none matches.
     */
    private static EditText find(View view, String hint) {
        // contentEquals compares characters, since getHint returns a CharSequence that need not be
        // a String.
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the first place the map search offers for the shop's address. */
    private void chooseAddress(View window) throws Exception {
        click(window, "店铺地址");
        OpenChooseAddress address = open(OpenChooseAddress.class, next());
        waitFor(() -> texts(window(address)).contains("果园大街1号"));
        click(window(address), "果园大街1号");
        // The address screen must close itself once a place is picked.
        assertTrue(address.isFinishing());
    }

    /** Passes Alipay's face check (the server answers it passed) and the fingerprint check; nothing is sent before both. */
    private void verify(Activity activity, String submit) throws Exception {
        View window = window(activity);
        type(window, "请输入姓名", "张三");
        type(window, "请输入身份证号", "21010219900101123X");
        click(window, "提交");
        // Submit is refused first for the face check and then for the fingerprint check, showing
        // they are checked in that order.
        assertEquals("您必须通过支付宝人脸识别认证", ShadowToast.getTextOfLatestToast());
        click(window, "支付宝人脸识别认证");
        // The label turns to 已认证 only after both replies: the code request with name and id
        // number, then the record request with certify id c1.
        waitFor(() -> "已认证".equals(((TextView) activity.findViewById(R.id.tv_rl)).getText().toString()));
        assertTrue(sent("live/face_code", "username=" + enc("张三"), "card_code=21010219900101123X"));
        assertTrue(sent("live/cert_record", "certify_id=c1"));
        click(window, "提交");
        assertEquals("您必须通过指纹识别认证", ShadowToast.getTextOfLatestToast());
        touchFingerprint(activity);
        assertEquals("已认证", ((TextView) activity.findViewById(R.id.tv_zw)).getText().toString());
        // Nothing may have reached the submit endpoint yet.
        assertFalse(sent(submit));
    }

    /** Taps the upload, then the dialog's choice; the picture screen it starts. */
    private static Intent choose(Activity activity, String upload, String choice) {
        click(window(activity), upload);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        // The dialog's choice starts the picture screen for a result; its intent is returned so
        // the caller can answer it.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Picks "拍照" for the given upload and hands back a camera picture. */
    private static void takePhoto(Activity activity, String upload, int color) {
        Intent camera = choose(activity, upload, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8 by 8 bitmap filled with one colour, so two photos of different colours differ in
        // content.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // The bitmap goes back in the data extra, as a capture without an output uri returns its
        // thumbnail.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    /** Picks "从相册选择" for the given upload and hands back the gallery's picture of that name. */
    private void pickFromAlbum(Activity activity, String upload, String name) throws Exception {
        // Registers Gallery under the media store authority, so the form's lookup of the picked
        // uri reaches it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.dir = folder.getRoot();
        // The file must exist under dir with that name, since Gallery answers with its path.
        Files.write(new File(Gallery.dir, name).toPath(), new byte[]{1, 2, 3});
        Intent pick = choose(activity, upload, "从相册选择");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name)));
    }

    /** The device's picture store: each picture's file lies in dir under its name. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared by every instance; set before each pick.
         */
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Answers any query with one row holding the file's absolute path in the data column,
            // whatever projection or selection is asked.
            cursor.addRow(new Object[]{new File(dir, uri.getLastPathSegment()).getAbsolutePath()});
            return cursor;
        }

        // Nothing else is asked of it.
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A device with a fingerprint enrolled; the finger laid on the sensor while the dialog asks. */
    private void touchFingerprint(Activity activity) throws Exception {
        // Placed first so the lookup of AndroidKeyStore finds it; removed at the end, since
        // Security providers are JVM-wide.
        Security.insertProviderAt(new DeviceKeys(), 1);
        ShadowFingerprintManager fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // The device has hardware, one enrolled fingerprint and a secure lock screen.
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        click(window(activity), "指纹识别认证");
        // Settling before success lets the dialog start listening; settling after lets the success
        // callback set the label.
        settle();
        fingerprints.authenticationSucceeds();
        settle();
        Security.removeProvider("AndroidKeyStore");
    }

    /** The device's key store, which the JVM lacks: it keeps the AES keys its generator makes. */
    public static class DeviceKeys extends Provider {
        /**
         * Static, so the keys one Generator makes are seen by the Store, which the framework
         * creates separately; they stay across tests in the same JVM.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        DeviceKeys() {
            // Registers a key store type and an AES key generator under the provider name the app
            // asks for.
            super("AndroidKeyStore", 1.0, "device key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                // The alias comes from the KeyGenParameterSpec; a spec of any other type throws
                // ClassCastException.
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            }

            @Override
            protected SecretKey engineGenerateKey() {
                SecretKey key = new SecretKeySpec(new byte[16], "AES");
                // Stored under the last alias set by engineInit, replacing any key already there.
                KEYS.put(alias, key);
                return key;
            }

            // Keys are made from a KeyGenParameterSpec alone.
            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(int keysize, SecureRandom random) { }
        }

        /** Hands out the generated keys; holds no certificates. */
        public static class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // null for an alias that was never generated.
                return KEYS.get(alias);
            }

            // The rest: a store of those keys alone.
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            /**
             * Encoded keys and certificates are not kept, so these calls change nothing.
             */
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
