/*
 * Checks the goods detail screen and the screens reached from it: the home feed opening a good,
 * the info, detail and evaluation tabs, the evaluation list with its grade filter and pictures,
 * the banner and photo viewers, collecting, the more menu, and a good the server refuses. DETAIL
 * and COMMENTS are the canned answers for the good and its evaluations; details builds the detail
 * screen and waits until the good's title is bound. Screens the app starts are caught with
 * nextStarted and built with start, so each test registers its answers before the step that makes
 * a screen request them.
 */
package com.lc.exstreet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lc.exstreet.user.activity.EvaluateMoreActivity;
import com.lc.exstreet.user.activity.GalleryActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.MedioPhoneActivity;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.PhotoActivity;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.dialog.GoodAttributeDialog;
import com.lc.exstreet.user.dialog.ShareDialog;
import com.lc.exstreet.user.fragment.ClassilyFragment;
import com.lc.exstreet.user.fragment.GoodsDetailFragment;
import com.lc.exstreet.user.fragment.GoodsInfoFragment;
import com.lc.exstreet.user.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods jobs: open a good from the home feed and see its details, evaluations, banner; collect; the more menu. */
public class GoodsDetailsTest extends ServerTestBase {

    /**
     * This prefix is written out here rather than taken from CartBuyTest.
     */
    static final String API = "index.php/interfaces/";
    /**
     * Good 41 with list and member prices, three evaluations, two banner pictures, one shown
     * evaluation, one attribute group and one related good; with collection_status "2" the first
     * collect tap collects.
     */
    static final String DETAIL = "{\"code\":200,\"close\":0,\"data\":{\"id\":\"41\",\"title\":\"有机苹果 5斤\",\"price\":\"39.90\","
            + "\"member_price\":\"35.00\",\"price_status\":\"0\",\"sale_number\":\"120\",\"member_id\":\"9\",\"collection_status\":\"2\","
            + "\"evaluate\":\"3\",\"picUrl\":\"a.jpg\",\"picArr\":[\"a.jpg\",\"b.jpg\"],"
            + "\"shop\":{\"type\":\"1\",\"title\":\"果园小铺\",\"logo\":\"l.jpg\",\"description\":\"新鲜直达\",\"phone\":\"\"},"
            + "\"evaluate_info\":{\"id\":\"7\",\"nickname\":\"小王\",\"content\":\"很甜\",\"grade\":5,\"attr\":\"大果\",\"create_time\":\"1700000000\"},"
            + "\"goods_attr\":[{\"title\":\"规格\",\"list\":[\"大果\",\"中果\"]}]},"
            + "\"goods_list\":{\"data\":[{\"id\":\"42\",\"title\":\"红富士\",\"price\":\"29.90\"}]}}";
    /**
     * One evaluation graded 4 with one picture, and statistics of one for all, good and
     * with-picture.
     */
    static final String COMMENTS = "{\"code\":200,\"statistics\":{\"all_count\":1,\"good_count\":1,\"img_count\":1},"
            + "\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":[{\"nickname\":\"小李\",\"content\":\"汁多\","
            + "\"grade\":4,\"attr\":\"中果\",\"create_time\":\"1700000000\",\"picArr\":[{\"path\":\"p.jpg\"}]}]}}";

    @Test
    public void thePhotoViewerPagesThroughTheImagesFromTheOneTapped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"))).putExtra("position", 1);
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.id.photo_vp_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The counter is one-based: page index 2 of three shows 3/3.
        assertTrue(texts(photos.getWindow().getDecorView()).contains("3/3"));
    }

    @Test
    public void opensGoodFromHomeFeedAndShowsItsDetails() throws Exception {
        // The home feed lists good 41 in its like list, which is the way into the detail screen.
        answer(API + "index/index_new", "{\"code\":200,\"ceshi_time\":0,\"fstyle\":0,\"shoplogo\":\"\",\"open_like2\":\"N\",\"open_like\":\"Y\","
                + "\"like_list\":{\"data\":[{\"id\":\"41\",\"goods_id\":\"41\",\"title\":\"有机苹果\",\"price\":\"39.90\"}]}}");
        answer(API + "shop_goods/view", DETAIL);
        answer(API + "shop_goods_evaluate/combo_list", COMMENTS);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitFor(() -> texts(window(home)).contains("有机苹果"));
        click(window(home), "有机苹果");
        Activity details = start(NormalGoodDetailsActivity.class);
        View screen = window(details);
        waitFor(() -> texts(screen).contains("有机苹果 5斤"));
        settle();
        // The detail request asks for good 41 with type 2.
        assertTrue(sent("shop_goods/view", "id=41", "type=2"));
        // The list price shows as 原价 beside the member price; the 3 in the evaluation title comes
        // from the evaluate field, not from the single evaluation shown.
        assertTrue(texts(screen).containsAll(Arrays.asList("原价 ¥39.90", "¥35.00", "月销: 120", "果园小铺",
                "商品评价(3)", "小王", "很甜", "红富士")));
        GoodsInfoFragment info = fragment(details, GoodsInfoFragment.class);
        // One banner page per picArr entry.
        assertEquals(2, banner(info).getAdapter().getCount());
        // The info tab's web view loads the goods_view page for id 41; 规格参数 then loads the
        // goods_spec page into a second web view.
        assertEquals("http://shop-api.example/index.php/interfaces/config/goods_view?id=41",
                shadowOf(info.goodsInfoWebFragment.wv_detail).getLastLoadedUrl());
        click(info.getView(), "规格参数");
        settle();
        assertEquals("http://shop-api.example/index.php/interfaces/config/goods_spec?id=41",
                shadowOf(info.goodsConfigFragment.wv_detail).getLastLoadedUrl());

        click(screen, "详情");
        // The 详情 tab loads goods_view for the same id from a different host than the info tab
        // does.
        assertEquals("http://shop.example/index.php/interfaces/config/goods_view?id=41",
                shadowOf(fragment(details, GoodsDetailFragment.class).goodsInfoWebFragment.wv_detail).getLastLoadedUrl());
        click(screen, "评价");
        settle();
        // The 评价 tab shows the evaluation from combo_list.
        assertTrue(texts(screen).contains("汁多"));
        click(info.getView(), "选择规格");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 选择规格 on the info tab opens the attribute dialog.
        assertTrue(dialog instanceof GoodAttributeDialog && dialog.isShowing());
    }

    @Test
    public void showsEvaluationsByGradeAndTheirPictures() throws Exception {
        answer(API + "shop_goods/view", DETAIL);
        answer(API + "shop_goods_evaluate/combo_list", COMMENTS);
        Activity details = details();
        click(window(details), "商品评价(3)");
        Activity more = start(EvaluateMoreActivity.class);
        waitFor(() -> texts(window(more)).contains("汁多"));
        // The filter labels carry the statistics counts; the date line joins the evaluation's time
        // and its attribute.
        assertTrue(texts(window(more)).containsAll(Arrays.asList("全部 1", "好评 1", "有图 1", "小李", "2023-11-14 属性类别：中果")));
        click(window(more), "好评 1");
        // The 好评 filter requests the list again with grade 4 for the same good.
        waitFor(() -> sent("shop_goods_evaluate/combo_list", "grade=4", "goods_id=41"));
        settle();
        ((View) more.findViewById(R.id.bask_image).getParent()).performClick();
        Activity gallery = start(GalleryActivity.class);
        // Tapping the picture's parent starts the gallery with the evaluation's single picture.
        assertEquals(1, ((List<?>) gallery.getIntent().getSerializableExtra("images")).size());
    }

    @Test
    public void showsTheBannerPicturesFullScreen() throws Exception {
        answer(API + "shop_goods/view", DETAIL);
        Activity details = details();
        GoodsInfoFragment info = fragment(details, GoodsInfoFragment.class);
        banner(info).getChildAt(0).performClick();
        Activity photos = start(MedioPhoneActivity.class);
        // Tapping the first banner page opens the photo screen at 1 of 2.
        assertTrue(texts(window(photos)).contains("1/2"));
    }

    @Test
    public void collectsAndUncollectsTheGood() throws Exception {
        answer(API + "shop_goods/view", DETAIL);
        answer(API + "member_collect/collect_create", "{\"code\":200,\"message\":\"ok\"}");
        answer(API + "shop_goods/collect_del", "{\"code\":200,\"message\":\"ok\"}");
        Activity details = details();
        click(window(details), "收藏");
        // Without a saved uid, collecting opens login instead of sending a request.
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        BaseApplication.BasePreferences.saveUid("1");
        click(window(details), "收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // With a uid the first tap collects and the second removes it, each through its own
        // request.
        assertTrue(sent("member_collect/collect_create", "id=41", "type_id=1", "user_id=1"));
        click(window(details), "收藏");
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("shop_goods/collect_del", "id=41", "user_id=1"));
    }

    @Test
    public void collectAndShopDoNothingBeforeTheGoodHasLoaded() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGoodDetailsActivity.class)
                .putExtra("price", "").putExtra("id", "41").putExtra("thumb_img", "");
        Activity details = Robolectric.buildActivity(NormalGoodDetailsActivity.class, intent).setup().get();
        settle();
        click(window(details), "收藏");
        details.findViewById(R.id.normal_good_detail_shop).performClick();
        settle();
        // Neither tap sends a collect request nor starts a screen.
        assertFalse(sent("member_collect/collect_create"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void moreMenuSharesTheGoodOrGoesBackHome() throws Exception {
        answer(API + "shop_goods/view", DETAIL);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Switching home to the classify tab first lets the test see 首页 bring the home tab back.
        home.findViewById(R.id.navigation_classily).performClick();
        Activity details = details();
        click(window(details), "更多");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        click(share.getWindow().getDecorView(), "微信好友");
        settle();
        // Sharing to WeChat friends can't complete in this environment and is reported by a toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        click(window(details), "更多");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "首页");
        settle();
        // 首页 finishes the detail screen and leaves home open with its home tab shown and classify
        // hidden.
        assertTrue(details.isFinishing() && !home.isFinishing());
        assertFalse(fragment(home, HomeFragment.class).isHidden());
        assertTrue(fragment(home, ClassilyFragment.class).isHidden());
    }

    @Test
    public void aGoodTheServerRefusesIsReportedOffShelfAndNoCommentsAreSaidSo() throws Exception {
        // A refused detail request finishes the screen with an off-shelf toast.
        answer(API + "shop_goods/view", "{\"code\":400,\"message\":\"no\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGoodDetailsActivity.class).putExtra("id", "41");
        Activity gone = Robolectric.buildActivity(NormalGoodDetailsActivity.class, intent).setup().get();
        waitFor(gone::isFinishing);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());

        answer(API + "shop_goods_evaluate/combo_list", "{\"code\":200,\"statistics\":{},\"data\":{\"data\":[]}}");
        GoodDetailsAdapter.TitleItem title = new GoodDetailsAdapter.TitleItem();
        title.id = "41";
        // The evaluation list is opened directly from a TitleItem that carries only the good id.
        intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateMoreActivity.class).putExtra("TitleItem", title);
        Activity more = Robolectric.buildActivity(EvaluateMoreActivity.class, intent).setup().get();
        // An empty evaluation list shows the no-comments text.
        waitFor(() -> texts(window(more)).contains("暂时还没有评论"));
    }

    Activity details() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGoodDetailsActivity.class)
                .putExtra("price", "").putExtra("id", "41").putExtra("thumb_img", "");
        Activity details = Robolectric.buildActivity(NormalGoodDetailsActivity.class, intent).setup().get();
        // Waiting for the title keeps tests from clicking before the detail answer is bound.
        waitFor(() -> texts(window(details)).contains("有机苹果 5斤"));
        settle();
        return details;
    }

    static Intent nextStarted() {
        // Null when nothing more has been started, since each call takes one intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the next activity the app started, which must be of the given type. */
    static <T extends Activity> T start(Class<T> type) {
        Intent intent = nextStarted();
        // The type check fails the test before any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Only fragments held directly by the activity's support fragment manager are searched;
        // the first of the type is returned.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ViewPager banner(GoodsInfoFragment info) {
        // The banner pager is taken as the first child of the advert container.
        return (ViewPager) ((ViewGroup) info.getView().findViewById(R.id.good_details_good_advert)).getChildAt(0);
    }
}
