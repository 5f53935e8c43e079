package com.lc.exstreet.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.NavigationActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the points, distribution and promotion tests share: a logged-in user, the home and mine tabs. */
public abstract class PointsScreens extends ServerTestBase {

    static final String API = "index.php/interfaces/";

    @Before
    public void logIn() {
        BaseApplication.BasePreferences.saveUid("1");
    }

    static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the intent names, as the given class. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the home screen and taps the shortcut with this name; returns the started intent. */
    Intent fromHome(String shortcut) throws Exception {
        answer(API + "index/index_new", "{\"code\":200,\"ceshi_time\":0,\"fstyle\":0,\"shoplogo\":\"\",\"open_like2\":\"N\",\"open_like\":\"N\",\"banner_list\":[]}");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitFor(() -> texts(window(home)).contains(shortcut));
        click(window(home), shortcut);
        settle();
        return nextStarted();
    }

    /** Opens the mine tab and taps the entry with this id; returns the started intent. */
    Intent fromMine(int entry) throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.findViewById(R.id.navigation_my).performClick();
        settle();
        home.findViewById(entry).performClick();
        return nextStarted();
    }
}
