/*
 * Checks the home screen and its bottom tabs. Prepared replies are registered for the home feed,
 * the categories and the update check, and the activity is built with a location property that is
 * set only during startup. The test then follows the screens, dialogs and requests that result.
 * The category tab loads its left list first and then the right list for the clicked class, and
 * tabs that need an account send a user with no saved uid to login.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.fragment.ClassilyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first job: the app starts on the home tab where it is located, switches tabs, and asks for login where it must. */
public class NavigationTest extends ServerTestBase {

    private static final String API = "index.php/interfaces/";

    @Test
    public void aHomeWhoseLikeListIsEmptyStillShows() throws Exception {
        answer(API + "index/index_new", "{\"code\":200,\"ceshi_time\":0,\"fstyle\":0,\"shoplogo\":\"\",\"open_like2\":\"N\",\"open_like\":\"Y\","
                + "\"pro_list\":[{\"id\":\"1\",\"title\":\"冬季新品上市\"}],\"like_list\":[]}");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("冬季新品上市"));
    }

    @Test
    public void startsOnHomeSwitchesToCategoriesAndAsksForLogin() throws Exception {
        answer(API + "index/index_new", "{\"code\":200,\"ceshi_time\":0,\"fstyle\":0,\"shoplogo\":\"\",\"open_like2\":\"N\",\"open_like\":\"Y\","
                + "\"pro_list\":[{\"id\":\"1\",\"title\":\"冬季新品上市\"}],"
                + "\"like_list\":{\"data\":[{\"id\":\"41\",\"goods_id\":\"41\",\"title\":\"有机苹果\",\"price\":\"39.90\"}]}}");
        answer(API + "goods_type/left_list", "{\"code\":200,\"data\":[{\"id\":\"0\",\"title\":\"推荐分类\"},{\"id\":\"5\",\"title\":\"水果生鲜\"}]}");
        answer(API + "goods_type/recommend_list", "{\"code\":200,\"data\":[{\"id\":\"12\",\"title\":\"时令水果\"}]}");
        answer(API + "goods_type/right_list", "{\"code\":200,\"data\":[{\"id\":\"5\",\"title\":\"水果生鲜\",\"classify\":[{\"id\":\"21\",\"title\":\"苹果\"}]}]}");

        answer(API + "index/check_update", "{\"code\":200,\"message\":\"发现新版本\"}");
        // The location is given as latitude, longitude, city and district, and it is cleared in
        // finally so later tests start with no location.
        System.setProperty("stub.location", "37.79,112.55,太原市,小店区");
        NavigationActivity activity;
        try {
            activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        } finally {
            System.clearProperty("stub.location");
        }
        View window = activity.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("有机苹果"));
        // The located district heads the home screen and is kept for the next start.
        waitFor(() -> texts(window).contains("小店区"));
        // The latitude of the given location is stored in preferences.
        assertEquals("37.79", BaseApplication.BasePreferences.readLat());
        assertTrue(texts(window).contains("冬季新品上市"));
        // The first home request asks for page 1.
        assertTrue(sent("index/index_new", "pagenum=1"));
        // An ordinary update (code 200) is offered at start, with both of its buttons.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加强用户体验"));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.updata_tv_after).getVisibility());
        // The update check sends versions=1.
        assertTrue(sent("index/check_update", "versions=1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.updata_tv_after).performClick();
        // A home request carries the located district, encoded, as its city.
        assertTrue(sent("index/index_new", "city=" + AccountLoginTest.enc("小店区")));

        activity.findViewById(R.id.navigation_classily).performClick();
        // The first entry of left_list has id 0, and the recommended classes for it come from
        // recommend_list, so 时令水果 is shown first.
        waitFor(() -> texts(window).contains("时令水果"));
        click(window, "水果生鲜");
        waitFor(() -> texts(window).contains("苹果"));
        assertTrue(showing(activity, ClassilyFragment.class));
        // Clicking 水果生鲜 asks right_list for its id, 5.
        assertTrue(sent("goods_type/right_list", "id=5"));

        // No uid is saved in this test, so each of these tabs starts the login screen instead of
        // switching.
        for (int tab : new int[]{R.id.navigation_car, R.id.navigation_video, R.id.navigation_my}) {
            activity.findViewById(tab).performClick();
            settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        }
        // The categories tab is still shown after those refused switches.
        assertTrue(showing(activity, ClassilyFragment.class));
    }

    /**
     * Returns true when any fragment of the given type is attached to the activity and not hidden,
     * and false when none is.
     */
    private static boolean showing(NavigationActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
