package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.NavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** What the shop, message, collection and help tests share: the screens the app starts and the ways to them. */
public abstract class ShopsTestBase extends ServerTestBase {

    static final String API = "index.php/interfaces/";

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The screen the intent starts, which must be of this class. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A form field's value as the server prints it. */
    static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** The launcher, logged in, once the home feed has told the shop state ("2": no shop applied for). */
    NavigationActivity home(int shopStatus, String entryNotice) throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        answer(API + "index/index_new", "{\"code\":200,\"shop_status\":" + shopStatus + ",\"content\":\"" + entryNotice + "\","
                + "\"ceshi_time\":0,\"fstyle\":0,\"shoplogo\":\"\",\"open_like\":\"Y\",\"open_like2\":\"N\",\"pro_list\":[],\"like_list\":{\"data\":[]}}");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitFor(() -> BaseApplication.BasePreferences.getShopState().equals("" + shopStatus));
        forgetStarted();
        return home;
    }

    /** Logs in, opens the "我的" tab, taps the entry with this id and opens the screen it starts. */
    <T extends Activity> T fromMine(int entry, Class<T> screen) throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.findViewById(R.id.navigation_my).performClick();
        settle();
        forgetStarted();
        home.findViewById(entry).performClick();
        return open(screen, next());
    }
}
