/*
 * Starts the app logged in, opens the video tab on a canned live_list reply and works through the
 * tab. It checks the category and same-city filters, text search and a stubbed voice search. It
 * also checks what each tap on the banner, the top buttons, a recorded video and a live room
 * starts. Each filter change is checked by the live_list request it sends, and each tap that opens
 * a screen is checked by the intent it starts. The stub.speech system property drives the voice
 * search, and it is cleared after every test. find() looks only at visible views, so hidden copies
 * of the tab labels are never matched.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.exstreet.user.activity.MyCollectActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.VideoDetailActivity;
import com.lc.exstreet.user.activity.VideoPlayActivity;
import com.lc.exstreet.user.activity.WebHtmlActivity;
import com.lc.exstreet.user.dialog.TalkDialog;
import com.lc.exstreet.user.fragment.VideoFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The video tab: categories, banner and videos; filters, text and voice search; opening a video or a live room. */
public class VideoTabTest extends ServerTestBase {

    /**
     * Reply with two filter tabs, two categories, one banner pointing at video 31, and two
     * entries. Entry 31 is a recorded video (live "0"), and entry 8 is a live room (live "1") with
     * live_id 66 and room_id 9.
     */
    static final String LIST = "{\"code\":200,\"data\":{\"type_list_four\":[{\"id\":\"0\",\"title\":\"全部\"},{\"id\":\"7\",\"title\":\"美食\"}],"
            + "\"type_list\":[{\"id\":\"7\",\"title\":\"美食\"},{\"id\":\"8\",\"title\":\"服饰\"}],"
            + "\"banner\":[{\"picUrl\":\"b.jpg\",\"skip_type\":\"video\",\"detail\":{\"id\":\"31\"}}],"
            + "\"video_list\":[{\"id\":\"31\",\"title\":\"苹果采摘\",\"company_name\":\"果园小店\",\"room_numbers\":12,\"collect\":3,\"live\":\"0\"},"
            + "{\"id\":\"8\",\"title\":\"直播卖橙\",\"company_name\":\"橙子铺\",\"room_numbers\":40,\"collect\":9,\"live\":\"1\","
            + "\"user_id\":\"5\",\"live_id\":\"66\",\"need_pw\":\"0\",\"room_id\":\"9\",\"member_id\":\"5\"}]}}";
    /**
     * Set by openTab and read by the tests afterwards.
     */
    private View window;

    @After
    public void clearSpeech() {
        // Clears the stub so a recognised text set in one test cannot reach the next.
        System.clearProperty("stub.speech");
    }

    /** Logs in, starts the app, taps the video tab and waits for the text shown; the tab's view. */
    private View openTab(String list, String shown) throws Exception {
        answer("index.php/interfaces/Live/live_list", list);
        BaseApplication.BasePreferences.saveUid("1");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        window = activity.getWindow().getDecorView();
        settle();
        activity.findViewById(R.id.navigation_video).performClick();
        waitFor(() -> texts(window).contains(shown));
        View tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof VideoFragment ? fragment.getView() : tab;
        }
        return tab;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsFiltersSearchesAndOpensVideosAndLiveRooms() throws Exception {
        View tab = openTab(LIST, "苹果采摘");
        // "12人观看" comes from room_numbers 12, and "直播中" marks the entry whose live is "1".
        assertTrue(texts(window).containsAll(Arrays.asList("全部", "美食", "果园小店", "12人观看", "直播中", "橙子铺")));
        assertTrue(sent("Live/live_list", "type=1", "live_type=0"));

        ((View) find(window, "美食").getParent().getParent()).performClick();
        waitFor(() -> sent("Live/live_list", "live_type=7"));
        settle();
        // Exactly one request ends in live_type=7, so choosing the category reloads the list once.
        assertEquals(1, server.requests.stream().filter(r -> r.endsWith("live_type=7")).count());
        click(window, "同城");
        // "同城" switches type from 1 to 2 and keeps the chosen category 7.
        waitFor(() -> sent("Live/live_list", "type=2", "live_type=7"));

        ((EditText) tab.findViewById(R.id.et_search)).setText("苹果");
        tab.findViewById(R.id.tv_search).performClick();
        waitFor(() -> sent("Live/live_list", "keywords=%E8%8B%B9%E6%9E%9C"));

        // With stub.speech set to "橙子", the voice button is expected to fill the search field and
        // search with that text, and to leave the TalkDialog closed.
        System.setProperty("stub.speech", "橙子");
        tab.findViewById(R.id.iv_voice).performClick();
        waitFor(() -> sent("Live/live_list", "keywords=%E6%A9%99%E5%AD%90"));
        assertEquals("橙子", ((EditText) tab.findViewById(R.id.et_search)).getText().toString());
        Dialog talk = ShadowDialog.getLatestDialog();
        assertTrue(talk instanceof TalkDialog);
        assertFalse(talk.isShowing());

        ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.cb)).getChildAt(0)).getChildAt(0).performClick();
        Intent banner = started();
        assertEquals(Arrays.asList("31", "2", ""), Arrays.asList(banner.getStringExtra("id"), banner.getStringExtra("ifCity"), banner.getStringExtra("keywords")));
        click(window, "关注");
        assertEquals(MyCollectActivity.class.getName(), started().getComponent().getClassName());
        click(window, "开播");
        assertEquals(WebHtmlActivity.class.getName(), started().getComponent().getClassName());

        click(window, "苹果采摘");
        Intent play = started();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // A list tap passes the current filters: ifCity 2, the spoken keywords and category 7.
        assertEquals(Arrays.asList("31", "2", "橙子", "7"), Arrays.asList(play.getStringExtra("id"), play.getStringExtra("ifCity"),
                play.getStringExtra("keywords"), play.getStringExtra("live_type")));
        click(window, "直播卖橙");
        Intent live = started();
        assertEquals(VideoDetailActivity.class.getName(), live.getComponent().getClassName());
        // userId carries 9, the live entry's room_id value.
        assertEquals(Arrays.asList("8", "66", "9", "0"), Arrays.asList(live.getStringExtra("id"), live.getStringExtra("live_id"),
                live.getStringExtra("userId"), live.getStringExtra("type")));
    }

    @Test
    public void anEmptyListSaysSoAndFailedSpeechShowsItsError() throws Exception {
        // The greedy ".*" takes everything from "video_list": to the end of the string, so the
        // reply ends with an empty list and its two closing braces, and the tab shows "暂无视频".
        View tab = openTab(LIST.replaceAll("\"video_list\":.*", "\"video_list\":[]}}"), "暂无视频");
        int before = server.requests.size();
        tab.findViewById(R.id.iv_voice).performClick();
        settle();
        // With no stub.speech set, the voice search must end in a toast containing 20006 and send
        // no new request.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("20006"));
        assertEquals(before, server.requests.size());
    }

    /** The shown TextView with this text (the tabs keep a hidden one of their own). */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
