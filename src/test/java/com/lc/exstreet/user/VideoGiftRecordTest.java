/*
 * Checks the gift-record screen against a one-entry reply and an empty reply. The filled list
 * shows order number, time and a shipped status. The empty one shows the no-data text.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lc.exstreet.user.activity.GiftsRecordAty;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The gift records opened from the mine tab. */
public class VideoGiftRecordTest extends ServerTestBase {

    private static final String PATH = "index.php/interfaces/member_recharge/recharge_history";

    @Test
    public void listsTheGiftsReceived() throws Exception {
        answer(PATH, "{\"code\":200,\"data\":{\"current_page\":1,\"last_page\":1,\"data\":[{\"id\":1,\"shoporder\":\"A100\",\"status\":2,"
                + "\"picUrl\":\"g.jpg\",\"title\":\"保温杯\",\"create_time\":\"2024-05-01\"}]}}");
        // Saved before the screen is built, because the request below carries user_id.
        BaseApplication.BasePreferences.saveUid("1");
        View window = Robolectric.buildActivity(GiftsRecordAty.class).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(window).contains("保温杯"));
        // Status 2 is shown as "已发货".
        assertTrue(texts(window).containsAll(Arrays.asList("赠品记录", "订单编号： A100", "赠送时间： 2024-05-01", "已发货")));
        assertFalse(texts(window).contains("暂无数据"));
        // The first page is asked for as pagenum 1.
        assertTrue(sent("member_recharge/recharge_history", "user_id=1", "pagenum=1"));
    }

    @Test
    public void saysSoWhenThereAreNone() throws Exception {
        // An empty data list with no paging fields at all.
        answer(PATH, "{\"code\":200,\"data\":{\"data\":[]}}");
        View window = Robolectric.buildActivity(GiftsRecordAty.class).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(window).contains("暂无数据"));
    }
}
