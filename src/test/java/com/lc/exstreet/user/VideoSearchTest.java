/*
 * Opens the category picker with two categories and checks what it returns. Tapping a category
 * finishes the screen with result code 1008 and that category's id. Pressing back returns the same
 * code with id "0".
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lc.exstreet.user.activity.VideoSearchActivity;
import com.lc.exstreet.user.entity.VideoTabBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The video category picker: lists the categories it is given and returns the one tapped (1008 with its id). */
public class VideoSearchTest extends ServerTestBase {

    /**
     * Passes the categories 7 "美食" and 8 "服饰" as the "list" extra, and each call builds a fresh
     * screen.
     */
    private static VideoSearchActivity open() {
        ArrayList<VideoTabBean> all = new ArrayList<>();
        for (String[] type : new String[][]{{"7", "美食"}, {"8", "服饰"}}) {
            VideoTabBean bean = new VideoTabBean();
            bean.setId(type[0]);
            bean.setName(type[1]);
            all.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSearchActivity.class).putExtra("list", all);
        return Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheCategoryTappedOrNoneOnBack() throws Exception {
        VideoSearchActivity activity = open();
        View window = activity.getWindow().getDecorView();
        settle();
        assertTrue(texts(window).contains("美食"));
        click(window, "服饰");
        assertTrue(activity.isFinishing());
        // Tapping "服饰" returns its id 8 under result code 1008.
        assertEquals(1008, shadowOf(activity).getResultCode());
        assertEquals("8", shadowOf(activity).getResultIntent().getStringExtra("id"));

        VideoSearchActivity back = open();
        // Back returns the same 1008 code, so a caller can only tell "no choice" from the id "0".
        back.findViewById(R.id.iv_back).performClick();
        assertEquals(1008, shadowOf(back).getResultCode());
        assertEquals("0", shadowOf(back).getResultIntent().getStringExtra("id"));
    }
}
