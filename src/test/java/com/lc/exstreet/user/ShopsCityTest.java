/*
 * Drives the city and district screens under Robolectric against canned server replies. The first
 * test fakes a device location through a system property and lets the home screen store the
 * located city. It then picks a district from the chooser and checks three things: the pick is
 * saved, it is shown on the home title, and it is sent with the next home feed request. The other
 * two tests build the city list screen directly and check its letter headers and its search box.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lc.exstreet.user.activity.CityChooseActivity2;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.SelectCityActivity;
import com.lc.exstreet.user.adapter.CityChooseAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Choosing the district from the home title: the located city's districts, the pick shown and used by the home feed; searching the city list. */
public class ShopsCityTest extends ShopsTestBase {

    @After
    public void noLocation() {
        // System properties are JVM-wide and outlive a test; clearing this one keeps later tests
        // from starting with a location.
        System.clearProperty("stub.location");
    }

    @Test
    public void picksDistrictFromHomeTitle() throws Exception {
        // Latitude, longitude, city and district, comma-separated; the home screen is expected to
        // store the city part, 辽阳市.
        System.setProperty("stub.location", "41.27,123.17,辽阳市,白塔区");
        answer(API + "index/city2", "{\"code\":200,\"data\":[{\"area_name\":\"白塔区\"},{\"area_name\":\"文圣区\"}]}");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity home = controller.get();
        // The chooser asks for the districts of the stored city, so the title is tapped only once
        // the located city has been saved.
        waitFor(() -> "辽阳市".equals(BaseApplication.BasePreferences.readCity()));
        // Drops screens started during setup, so next() below yields the one the title tap starts.
        forgetStarted();
        home.findViewById(R.id.home_title_qr).performClick();
        SelectCityActivity select = open(SelectCityActivity.class, next());
        View window = window(select);
        waitFor(() -> texts(window).contains("文圣区"));
        assertTrue(texts(window).contains("选择区县"));
        assertTrue(texts(window).contains("当前: 辽阳市 白塔区"));
        assertTrue(sent("index/city2", "area_name=" + enc("辽阳市")));
        click(window, "文圣区");
        assertTrue(select.isFinishing());

        assertEquals("文圣区", BaseApplication.BasePreferences.readAddress1());
        assertTrue(texts(window(home)).contains("文圣区"));
        // With the recorded requests cleared, the check below can only match a feed request made
        // after the pick, on resume.
        server.requests.clear();
        controller.pause().resume();
        waitFor(() -> sent("index/index_new", "city=" + enc("文圣区")));
    }

    @Test
    public void theCityListsLetterGroupsFollowTheAlphabet() throws Exception {
        CityChooseActivity2 cities = Robolectric.buildActivity(CityChooseActivity2.class).setup().get();
        // The adapter is read only after the city panel shows.
        waitFor(() -> cities.findViewById(R.id.city_rl) != null && cities.findViewById(R.id.city_rl).getVisibility() == View.VISIBLE);
        StringBuilder letters = new StringBuilder();
        // Only letter header items are joined, so the result equals the alphabet only if each
        // letter from A to Z heads exactly one group, in order.
        for (Object item : ((AppRecyclerAdapter) ((RecyclerView) cities.findViewById(R.id.choose_rec)).getAdapter()).getList()) {
            if (item instanceof CityChooseAdapter.LetterItem) {
                letters.append(((CityChooseAdapter.LetterItem) item).name);
            }
        }
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", letters.toString());
    }

    @Test
    public void searchesTheCityListFromTheAppsProvinceData() throws Exception {
        CityChooseActivity2 cities = Robolectric.buildActivity(CityChooseActivity2.class).setup().get();
        waitFor(() -> cities.findViewById(R.id.city_rl) != null && cities.findViewById(R.id.city_rl).getVisibility() == View.VISIBLE);
        EditText search = cities.findViewById(R.id.citysearch_ed_search);
        search.setText("大连");
        settle();
        assertTrue(texts(cities.findViewById(R.id.MyLetterListView01)).contains("大连市"));
        assertEquals(View.GONE, cities.findViewById(R.id.tv_noresult).getVisibility());
        // 拉萨 is expected to match nothing in the province data, so the no-result label must show.
        search.setText("拉萨");
        assertEquals(View.VISIBLE, cities.findViewById(R.id.tv_noresult).getVisibility());
    }
}
