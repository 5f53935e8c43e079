/*
 * Drives the about-us, help centre, customer-service, feedback and shop-entry screens with
 * Robolectric against canned server replies. Each test checks what the screens show, which form
 * fields their requests carry and which intents they start. Replies are registered with answer
 * before the first screen is built, because the screens ask the server during setup. Screens
 * started by a tap are not launched automatically: the test reads the recorded intent with next
 * and builds the activity from it with open, so every hop between screens is checked by class.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lc.exstreet.user.activity.AboutUsActivity;
import com.lc.exstreet.user.activity.CustomerServiceActivity;
import com.lc.exstreet.user.activity.FeedbackActivity;
import com.lc.exstreet.user.activity.HelpCenterActivity;
import com.lc.exstreet.user.activity.HelpCenterWebActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.WebActivity;
import com.lc.exstreet.user.activity.WebHtmlActivity;
import com.zcx.helper.service.UpdataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Help and information: about us with the update check, help articles, web pages, service and feedback. */
public class ShopsHelpTest extends ShopsTestBase {

    /**
     * Reads the URL last passed to loadUrl on the WebView with this id; the cast fails if the id
     * names another kind of view.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    /** Taps "检查更新" a while after the last tap: the button ignores taps within a second of the one before. */
    private static void checkUpdate(View window) {
        // Advances only the paused main looper's clock by two seconds, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(window, "检查更新");
    }

    @Test
    public void aboutUsChecksForUpdatesAndDownloadsTheNewVersion() throws Exception {
        // Code 202 is the no-newer-version answer: the app only toasts and starts no download.
        answer(API + "index/check_update", "{\"code\":202,\"message\":\"ok\"}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View window = window(about);
        settle();
        assertTrue(texts(window).contains("关于我们"));
        assertTrue(texts(window).contains("当前版本号 : 1.0"));
        checkUpdate(window);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric records started services instead of running them, so null here means the
        // check started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Code 200 with a download url makes the app start the update service for that url.
        answer(API + "index/check_update", "{\"code\":200,\"message\":\"发现新版本\",\"url\":\"http://app.example/download/app\"}");
        answer("download/app", "{\"apk\":1}");
        checkUpdate(window);
        waitFor(() -> "开始下载".equals(ShadowToast.getTextOfLatestToast()));
        // The check posts the installed version in the versions field.
        assertTrue(sent("index/check_update", "versions=1"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdataService.class.getName(), service.getComponent().getClassName());
        // Nothing runs the recorded intent here, so the service is built from it by hand; creating
        // it lets it fetch the file and stop itself.
        UpdataService updata = Robolectric.buildService(UpdataService.class, service).create().get();
        waitFor(() -> shadowOf(updata).isStoppedBySelf());
        assertTrue(sent("/download/app"));
        // Once the file is stored, the service starts the installer: a view intent with the
        // package-archive type on a file ending in .apk.
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
        // The hand-built service is destroyed here, since nothing else would call it.
        updata.onDestroy();

        // With the server stopped, the same tap fails and the app reports a network error instead
        // of an update result.
        server.stop();
        checkUpdate(window);
        waitFor(() -> "请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpCenterOpensArticlesAndAboutOpensQualifications() throws Exception {
        // Two articles with ids 3 and 4; the test opens the second to show that the tapped entry's
        // id reaches the article URL.
        answer(API + "config/info_list", "{\"code\":200,\"data\":[{\"id\":\"3\",\"title\":\"如何下单\"},{\"id\":\"4\",\"title\":\"如何退款\"}]}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        settle();
        // The qualifications entry opens a fixed page on the app's own base address, while the
        // articles below come from a second host.
        click(window(about), "平台资质");
        WebActivity web = open(WebActivity.class, next());
        assertTrue(texts(window(web)).contains("平台资质"));
        assertEquals("http://app.example/index.php/interfaces/auction/pttext", loaded(web, R.id.web_view));

        click(window(about), "帮助中心");
        HelpCenterActivity help = open(HelpCenterActivity.class, next());
        // The list arrives only after the screen opens, so the test waits for the last title
        // before tapping.
        waitFor(() -> texts(window(help)).contains("如何退款"));
        click(window(help), "如何退款");
        HelpCenterWebActivity article = open(HelpCenterWebActivity.class, next());
        assertTrue(texts(window(article)).contains("如何退款"));
        // The tapped entry's id 4 becomes the id parameter of info_view.
        assertEquals("https://app-server.example/index.php/interfaces/config/info_view?id=4", loaded(article, R.id.web_view));
    }

    @Test
    public void customerServiceShowsPhoneAndSendsFeedback() throws Exception {
        // The phone number comes back with dashes; the dial intent checked below carries it
        // without them.
        answer(API + "config/service_phone", "{\"code\":200,\"data\":\"400-800-1234\"}");
        answer(API + "feedback/feedback_list", "{\"code\":200,\"data\":[{\"title\":\"功能建议\"},{\"title\":\"商品问题\"}]}");
        answer(API + "feedback/feedback_create", "{\"code\":200,\"message\":\"感谢您的反馈\"}");
        CustomerServiceActivity service = fromMine(R.id.me_customerService, CustomerServiceActivity.class);
        waitFor(() -> texts(window(service)).contains("400-800-1234"));
        // Tapping the number opens the dialer with the number filled in rather than placing a
        // call.
        click(window(service), "400-800-1234");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        click(window(service), "意见反馈");
        FeedbackActivity feedback = open(FeedbackActivity.class, next());
        View window = window(feedback);
        waitFor(() -> texts(window).contains("商品问题"));
        // Submitting checks the fields in order: type, then content, then contact; each failure
        // only toasts.
        click(window, "提交");
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(window, "商品问题");
        // Lets the type list redraw its selection before the next tap.
        settle();
        click(window, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("苹果有点小");
        ((EditText) feedback.findViewById(R.id.feedback_contenttype)).setText("12345");
        // "12345" is neither a mobile number nor an email, so the form stops at the contact check
        // and posts nothing.
        click(window, "提交");
        assertEquals("手机号或邮箱格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("feedback/feedback_create"));
        ((EditText) feedback.findViewById(R.id.feedback_contenttype)).setText("13800000000");
        click(window, "提交");
        // On success the screen closes itself and shows the server's message as the toast.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Chinese values are compared in their URL-encoded form, as enc produces it.
        assertTrue(sent("feedback/feedback_create", "content=" + enc("苹果有点小"), "contact=13800000000", "type=" + enc("商品问题")));
    }

    @Test
    public void shopEntryNoticeFromHomeTitleBeforeApplying() throws Exception {
        // Shop status 1 is a state other than "2" (no shop applied for); the second argument is
        // the entry notice the home feed returns.
        NavigationActivity home = home(1, "<p>入驻须知</p>");
        home.findViewById(R.id.iv_kaibo_code).performClick();
        WebHtmlActivity notice = open(WebHtmlActivity.class, next());
        assertTrue(texts(window(notice)).contains("商家入驻"));
        // The notice is loaded as HTML data, not as a URL, so the test reads loadDataWithBaseURL.
        assertEquals("<p>入驻须知</p>", shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }
}
