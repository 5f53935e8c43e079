/*
 * Opens a live room's gift ranking with four givers and checks where each one is shown. The first
 * three givers fill the three top slots and the fourth goes into the list. It then follows two
 * givers from their buttons and checks the follow requests. It also checks that the ranking is
 * fetched again after each follow.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.VideoGiftActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A live room's gift ranking (opened by its 榜单): the top three, the rest in a list, following givers. */
public class VideoRankingTest extends ServerTestBase {

    @Test
    public void showsTheRankingAndFollowsGivers() throws Exception {
        // The assertions below map status to label: 1 is "直播中", 2 is "已关注" and 3 is "+关注". The
        // first three entries fill ll_one to ll_three, and the fourth is listed in rv with rank 4.
        answer("index.php/interfaces/Live/bangdan_list", "{\"code\":200,\"data\":{\"list\":["
                + "{\"member_id\":\"11\",\"nickname\":\"大刘\",\"t_price\":\"520\",\"status\":1},"
                + "{\"member_id\":\"12\",\"nickname\":\"小美\",\"t_price\":\"300\",\"status\":3},"
                + "{\"member_id\":\"13\",\"nickname\":\"阿强\",\"t_price\":\"100\",\"status\":2},"
                + "{\"member_id\":\"14\",\"nickname\":\"路人甲\",\"t_price\":\"10\",\"status\":3}]}}");
        answer("index.php/interfaces/Live/collect", "{\"code\":200}");
        BaseApplication.BasePreferences.saveUid("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGiftActivity.class).putExtra("id", "9");
        VideoGiftActivity activity = Robolectric.buildActivity(VideoGiftActivity.class, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("路人甲"));
        assertTrue(texts(activity.findViewById(R.id.ll_one)).containsAll(Arrays.asList("大刘", "520", "直播中")));
        assertTrue(texts(activity.findViewById(R.id.ll_two)).containsAll(Arrays.asList("小美", "300", "+关注")));
        assertTrue(texts(activity.findViewById(R.id.ll_three)).containsAll(Arrays.asList("阿强", "100", "已关注")));
        assertTrue(texts(activity.findViewById(R.id.rv)).containsAll(Arrays.asList("4", "路人甲", "10", "+关注")));
        assertTrue(sent("Live/bangdan_list", "user_id=1", "room_id=9"));

        // Taps the first giver's "直播中" label; the final assertion checks that this sends no follow
        // for member 11.
        activity.findViewById(R.id.tv_state_one).performClick();
        click(activity.findViewById(R.id.ll_two), "+关注");
        waitFor(() -> sent("Live/collect", "shop_id=12"));
        click(activity.findViewById(R.id.rv), "+关注");
        waitFor(() -> sent("Live/collect", "member_id=1", "shop_id=14", "type=2"));
        settle();
        // Three ranking requests are the first load plus one reload after each of the two follows.
        assertEquals(3, server.requests.stream().filter(r -> r.contains("bangdan_list")).count());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("shop_id=11")));
    }
}
