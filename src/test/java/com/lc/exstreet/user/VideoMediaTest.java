/*
 * Opens the goods media viewer on a list of one video and two photos, then pages back to the video
 * and plays it in full screen. The start position comes from the intent, and the page counter is
 * checked after each move. Two back presses are checked in turn: the first only leaves full
 * screen, and the second finishes the screen.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.activity.MedioPhoneActivity;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The full-screen media of a goods page: photos and the goods video, paged, the video played and shown full screen. */
public class VideoMediaTest extends ServerTestBase {

    @Test
    public void pagesPhotosAndPlaysTheVideoFullScreen() throws Exception {
        // Registers the video URL with Robolectric's fake media player as lasting 5000 ms with no
        // preparation delay, so playing the first item can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app.example/v.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        GoodDetailsAdapter.AdvertItem advert = new GoodDetailsAdapter.AdvertItem();
        // Only the first entry carries a video; the other two have an empty videoUrl and are plain
        // photos.
        for (String[] media : new String[][]{{"c.jpg", "http://app.example/v.mp4"}, {"p1.jpg", ""}, {"p2.jpg", ""}}) {
            GoodDetailsAdapter.AdvertItem.PicItem item = new GoodDetailsAdapter.AdvertItem.PicItem();
            item.picUrl = media[0];
            item.videoUrl = media[1];
            advert.list.add(item);
        }
        // As the goods page's picture banner opens it (GoodsInfoFragment).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedioPhoneActivity.class).putExtra("position", 1).putExtra("list", advert);
        MedioPhoneActivity activity = Robolectric.buildActivity(MedioPhoneActivity.class, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        settle();
        TextView page = activity.findViewById(R.id.tv_page);
        // The counter is 1-based: position 1 of three items reads "2/3".
        assertEquals("2/3", page.getText().toString());

        ViewPager pager = activity.findViewById(R.id.mediophoto_vp_vp);
        pager.setCurrentItem(0);
        settle();
        assertEquals("1/3", page.getText().toString());
        View player = null;
        // Each pager child has a jc_videoplayer, and the loop keeps the last one that is visible;
        // the test relies on that being the first item's, the only one with a video.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View one = pager.getChildAt(i).findViewById(R.id.jc_videoplayer);
            player = one.getVisibility() == View.VISIBLE ? one : player;
        }
        ((android.view.ViewGroup) player).getChildAt(3).performClick(); // its play button
        // Waits until playing has brought up the full-screen control before tapping it.
        waitFor(() -> texts(window).contains("全屏"));
        click(window, "全屏");
        assertTrue(texts(window).contains("退出全屏"));
        // The first back press leaves full screen, so the screen must not be finishing yet.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(texts(window).contains("全屏"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
