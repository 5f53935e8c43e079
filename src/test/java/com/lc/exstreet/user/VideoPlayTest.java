/*
 * Opens the video player screen against canned server replies and takes one video through its
 * actions. It checks liking, the comment panel with a comment like and a sent comment, sharing,
 * reporting, the goods list and leaving for a goods page. It then scrolls on to the next video.
 * After each action it waits for the screen to change and asserts the request parameters that were
 * sent. A second test leaves the like endpoint without a reply and checks that the icon does not
 * change.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Playing a video from the video tab: details, like, comments, goods, share, report, next video. */
public class VideoPlayTest extends ServerTestBase {

    /**
     * Prefix of every stubbed Live endpoint; the sent() checks match on the shorter "Live/..."
     * fragment.
     */
    private static final String API = "index.php/interfaces/Live/";

    /**
     * Builds the intent the player expects: the video id plus ifCity "1", empty keywords and
     * live_type "0". In the first test, id 31 and live_type 0 come back as video_id=31 and
     * live_type=0 in the video_info request.
     */
    static Intent opened(String id) {
        // As the video tab's list opens it (VideoFragment.jumpVideo).
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("id", id)
                .putExtra("ifCity", "1").putExtra("keywords", "").putExtra("live_type", "0");
    }

    @Test
    public void playsLikesCommentsSharesReportsShowsGoodsAndMovesOn() throws Exception {
        // nextid 32 in this reply is what scrolling to the next page later loads.
        answer(API + "video_info", "{\"code\":200,\"data\":{\"company_name\":\"果园小店\",\"title\":\"苹果采摘\",\"videoUrl\":\"v/31.mp4\","
                + "\"zan\":0,\"type\":\"1\",\"shangid\":\"30\",\"nextid\":\"32\"}}");
        answer(API + "give_like", "{\"code\":200}");
        answer(API + "video_comment_list", "{\"code\":200,\"data\":[{\"id\":5,\"nickname\":\"小王\",\"message\":\"看着真甜\",\"dianzan\":2,\"zan\":0}]}");
        // This reply carries dianzan 3, so the comment's like count moves from the listed 2 to 3.
        answer(API + "give_like_video", "{\"code\":200,\"data\":{\"zan\":1,\"dianzan\":3}}");
        answer(API + "add_video_comment", "{\"code\":200}");
        answer(API + "video_cart", "{\"result\":[{\"goods_id\":\"41\",\"title\":\"红富士苹果\",\"gg_name\":\"5斤装\",\"min_price\":\"39\",\"max_price\":\"59\"}]}");
        answer(API + "jubao", "{\"code\":200}");
        // Uid 1 is the value expected as user_id and member_id in every request below.
        BaseApplication.BasePreferences.saveUid("1");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, opened("31")).setup().get();
        View window = activity.getWindow().getDecorView();
        waitFor(() -> texts(window).contains("@果园小店"));
        assertTrue(texts(window).contains("苹果采摘"));
        assertTrue(sent("Live/video_info", "user_id=1", "type=1", "live_type=0", "video_id=31"));

        activity.findViewById(R.id.rl_zan).performClick();
        // getCreatedFromResId tells which mipmap the like icon now shows; a successful like
        // switches it to icon_zan_yes.
        waitFor(() -> shadowOf(((ImageView) activity.findViewById(R.id.iv_bottom_four)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_zan_yes);
        assertTrue(sent("Live/give_like", "member_id=1", "video_id=31"));

        click(window, "评论");
        waitFor(() -> texts(window).contains("看着真甜"));
        // "评论1" is the header counting the single listed comment.
        assertTrue(texts(window).containsAll(java.util.Arrays.asList("评论1", "小王", "2")));
        assertTrue(sent("Live/video_comment_list", "video_id=31", "member_id=1", "type=1"));
        activity.findViewById(R.id.rv_talk).findViewById(R.id.iv_zan).performClick();
        waitFor(() -> texts(window).contains("3"));
        assertTrue(sent("Live/give_like_video", "member_id=1", "message_id=5"));
        EditText field = activity.findViewById(R.id.et_video_list);
        field.setText("想买一箱");
        // The IME send action submits the text, and the request must carry it in URL-encoded form
        // with to_id=0.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("Live/add_video_comment", "video_id=31", "member_id=1", "to_id=0", "message=%E6%83%B3%E4%B9%B0%E4%B8%80%E7%AE%B1"));

        click(window, "分享");
        click(window, "微信");
        settle();
        // Choosing the share target logs under the ShareSDK tag, and the first such entry must
        // contain the video's path with id 31.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("get_video/id/31"));
        click(window, "举报");
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // A report reuses live_id for the video id and marks it with type=2.
        assertTrue(sent("Live/jubao", "member_id=1", "live_id=31", "type=2"));
        // Closes the bottom panel so the goods button is reachable.
        activity.findViewById(R.id.iv_bottom_close).performClick();

        click(window, "商品");
        waitFor(() -> texts(window).contains("红富士苹果"));
        // min_price and max_price are joined into one range, 39 and 59 giving "¥39-59".
        assertTrue(texts(window).containsAll(java.util.Arrays.asList("5斤装", "¥39-59")));
        click(window, "红富士苹果");
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NormalGoodDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("41", goods.getStringExtra("id"));

        ((RecyclerView) activity.findViewById(R.id.rv)).scrollToPosition(2);
        // Scrolling to position 2 must fetch video_info for 32, the nextid above; the later like
        // checks that the screen now acts on video 32.
        waitFor(() -> sent("Live/video_info", "video_id=32"));
        settle();
        activity.findViewById(R.id.rl_zan).performClick();
        waitFor(() -> sent("Live/give_like", "member_id=1", "video_id=32"));
    }

    @Test
    public void aFailedLikeLeavesTheIconAndShowsTheToast() throws Exception {
        // give_like gets no canned reply in this test, so the like request fails.
        answer(API + "video_info", "{\"code\":200,\"data\":{\"company_name\":\"果园小店\",\"zan\":0,\"type\":\"1\"}}");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, opened("31")).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("@果园小店"));
        activity.findViewById(R.id.rl_zan).performClick();
        waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the icon stays icon_zan_no.
        assertEquals(R.mipmap.icon_zan_no, shadowOf(((ImageView) activity.findViewById(R.id.iv_bottom_four)).getDrawable()).getCreatedFromResId());
    }
}
