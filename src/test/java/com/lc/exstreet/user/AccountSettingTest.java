/*
 * Robolectric tests for the account settings of a logged-in user: logging out, clearing the cache,
 * and editing the nickname, sex and avatar on the personal info screen. myTab stores uid 5, stubs
 * member/my_list and waits until the My tab shows the nickname, so later taps act on a loaded
 * screen. The tests then follow the screens the app starts through start and check the requests
 * sent, the toasts, the stored uid and the flags of the started intents.
 */
package com.lc.exstreet.user;

import static com.lc.exstreet.user.AccountLoginTest.API;
import static com.lc.exstreet.user.AccountLoginTest.enc;
import static com.lc.exstreet.user.AccountLoginTest.start;
import static com.lc.exstreet.user.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lc.exstreet.user.activity.EditNicknameActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.PersonalInfoActivity;
import com.lc.exstreet.user.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Log out, clear the cache and edit the personal info, from the "我的" tab of a logged-in user. */
public class AccountSettingTest extends ServerTestBase {

    /** The logged-in user's "我的" tab. */
    private NavigationActivity myTab() throws Exception {
        // Stored before the activity is built so the My tab loads member/my_list for this user.
        BaseApplication.BasePreferences.saveUid("5");
        answer(API + "member/my_list", "{\"code\":200,\"data\":{\"nickname\":\"小明\",\"level\":\"一级会员\",\"is_vip\":\"0\","
                + "\"obligation\":\"0\",\"receiving\":\"0\",\"evaluate\":\"0\",\"exchange\":\"0\"}}");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.findViewById(R.id.navigation_my).performClick();
        // Waiting for the nickname makes sure my_list has answered before any test taps on the
        // tab.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("小明"));
        return home;
    }

    @Test
    public void logsOutFromTheSettings() throws Exception {
        NavigationActivity home = myTab();
        click(home.getWindow().getDecorView(), "设置");
        Activity setting = start(SettingActivity.class);
        click(setting.getWindow().getDecorView(), "退出登录");
        // The settings screen asks for confirmation in a dialog; only its 退出 button logs out.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertEquals("", BaseApplication.BasePreferences.readUid());
        // Logging out empties the uid and starts the login screen with FLAG_ACTIVITY_CLEAR_TASK,
        // so the task underneath is dropped, and the settings screen finishes too.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void clearsTheCacheOnceThereIsSome() throws Exception {
        // Writes a 3072-byte file under the cache dir; 3072 / 1024 = 3, so the settings screen
        // must show 3.00KB when it opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/1.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3072]);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View window = setting.getWindow().getDecorView();
        assertTrue(texts(window).contains("3.00KB"));
        click(window, "清除缓存");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // After clearing, the size label reads 0K.
        assertTrue(texts(window).contains("0K"));
        // A second clear with nothing left is expected to report 缓存清除失败 rather than success.
        click(window, "清除缓存");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("缓存清除失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsNicknameAndSex() throws Exception {
        // member/info gives sex 1, shown as 男; picking 女 later must send sex=2.
        answer(API + "member/info", "{\"code\":200,\"data\":{\"avatar\":\"a.png\",\"nickname\":\"小明\",\"sex\":\"1\"}}");
        answer(API + "member/nickname_update", "{\"code\":200,\"message\":\"修改成功\",\"data\":\"\"}");
        answer(API + "member/sex_update", "{\"code\":200,\"message\":\"修改成功\",\"data\":\"2\"}");
        NavigationActivity home = myTab();
        home.findViewById(R.id.my_avatar).performClick();
        Activity info = start(PersonalInfoActivity.class);
        View window = info.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("男"));
        assertTrue(sent("member/info", "user_id=5"));

        // Tapping the nickname text opens EditNicknameActivity.
        click(window, "小明");
        Activity edit = start(EditNicknameActivity.class);
        type(edit, R.id.edit_nickname_name, "小明同学");
        click(edit.getWindow().getDecorView(), "保存");
        waitFor(() -> edit.isFinishing());
        assertTrue(sent("member/nickname_update", "nickname=" + enc("小明同学"), "user_id=5"));
        // my_list still answers 小明, so the My tab must take the new name from the edit itself
        // rather than from a new fetch.
        assertTrue(texts(window).contains("小明同学"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("小明同学"));

        click(window, "性别");
        // The sex dialog lists its choices as text; the label changes once sex_update has
        // answered.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        waitFor(() -> texts(window).contains("女"));
        assertTrue(sent("member/sex_update", "sex=2", "user_id=5"));
    }

    @Test
    public void nicknameMustBeFourLettersOrDigits() throws Exception {
        // Started with the current nickname 小明 as its extra; saving it unchanged is refused for
        // its length.
        Activity edit = Robolectric.buildActivity(EditNicknameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditNicknameActivity.class).putExtra("nickname", "小明")).setup().get();
        click(edit.getWindow().getDecorView(), "保存");
        assertEquals("昵称长度有误", ShadowToast.getTextOfLatestToast());
        // A space makes the name fail the format check, a separate toast from the length one.
        type(edit, R.id.edit_nickname_name, "小明 同学");
        click(edit.getWindow().getDecorView(), "保存");
        assertEquals("昵称格式有误", ShadowToast.getTextOfLatestToast());
        settle();
        // Neither refusal may reach the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void uploadsAPhotoAsTheAvatar() throws Exception {
        answer(API + "member/avatar_update", "{\"code\":200,\"message\":\"上传成功\",\"data\":\"up/5.jpg\"}");
        BaseApplication.BasePreferences.saveUid("5");
        // Camera and storage permissions are granted up front so 拍照 goes straight to the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.getWindow().getDecorView(), "头像");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity shadow = shadowOf(info);
        // The camera is started for a result; receiveResult hands back an 8 by 8 bitmap in the
        // data extra, where an IMAGE_CAPTURE thumbnail arrives.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only that the picUrl field is present is checked, not its contents.
        assertTrue(sent("member/avatar_update", "picUrl=", "user_id=5"));
    }
}
