/*
 * Runs one live-stream room screen and lets the user swipe to the previous or next room. After the
 * layout is bound, the room id from the intent is loaded through the shared VideoDetailPost, or a
 * password panel is shown first. Each detail response sets live_id, room_id, shopId, shangId and
 * nextId and passes the stream URL and preview images to the vertical room list. Later comment,
 * gift, report and follow requests read those fields. A WebSocket service is started and bound for
 * room messages. Its client sends JSON maps (login, say, gifts, follow, pong), and incoming
 * messages arrive as broadcasts that ChatMessageReceiver appends to the on-screen message feed.
 */
package com.lc.exstreet.user.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.GridViewAdapter;
import com.lc.exstreet.user.adapter.MyViewPagerAdapter;
import com.lc.exstreet.user.adapter.VideoCarAdapter;
import com.lc.exstreet.user.adapter.VideoInfoAdapter;
import com.lc.exstreet.user.adapter.VideoTalkAdapter;
import com.lc.exstreet.user.adapter.VideoZhiboAdapter;
import com.lc.exstreet.user.bean.GiftListEntity;
import com.lc.exstreet.user.bean.ZhiboTalkList;
import com.lc.exstreet.user.conn.GiftListPost;
import com.lc.exstreet.user.conn.JubaoPost;
import com.lc.exstreet.user.conn.NullResult;
import com.lc.exstreet.user.conn.PayGiftPost;
import com.lc.exstreet.user.conn.PayPswVertifaAsyGet;
import com.lc.exstreet.user.conn.VideoDetailPost;
import com.lc.exstreet.user.conn.ZhiboCarPost;
import com.lc.exstreet.user.conn.ZhiboFellowPost;
import com.lc.exstreet.user.conn.ZhiboTalkListPost;
import com.lc.exstreet.user.conn.ZhiboTalkPost;
import com.lc.exstreet.user.dialog.KeyboardDialog;
import com.lc.exstreet.user.entity.HeaderViewBean;
import com.lc.exstreet.user.entity.ListPeople;
import com.lc.exstreet.user.entity.VideoCarList;
import com.lc.exstreet.user.entity.VideoDetailList;
import com.lc.exstreet.user.liverewardgift.AnimMessage;
import com.lc.exstreet.user.liverewardgift.LPAnimationManager;
import com.lc.exstreet.user.service.JWebSocketClient;
import com.lc.exstreet.user.service.JWebSocketClientService;
import com.lc.exstreet.user.utils.JsonUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.rtmp.TXLivePlayer;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * One GridView per page of gifts; rebuilt from scratch on every gift list response and handed
     * to the ViewPager adapter.
     */
    private List<View> mViewPagerGridList;
    /**
     * live_id, room_id and shopId start from intent extras ("live_id", "userId", "id2") and are
     * overwritten by every successful detail response, so after a swipe they describe the room now
     * on screen.
     */
    private String live_id;
    private String room_id;
    private String shopId;
    /**
     * 1 when the current user follows this shop, as reported by the detail response;
     * zhiboFellowPost's success handler flips it between 1 and 0.
     */
    private int ifFellow;
    /**
     * Room id from the "id" extra; used for the first load, the retry and password paths, the
     * share URL and the car adapter, and not updated when the user swipes to another room.
     */
    private String zhiboId;
    /**
     * shangId and nextId hold the neighbouring room ids from the last detail response, converted
     * with + "" so they are strings.
     */
    private String shangId;
    private String nextId;
    /**
     * Set before a next-room request and cleared in both of videoListPost's callbacks, so repeated
     * onScrolled calls at the bottom edge send only one request.
     */
    private boolean detailLoading;

    /**
     * Each BoundView field is tied to the layout view with the id in its annotation and is used
     * without null checks in onAsyLayoutInit and onClick.
     */
    @BoundView(R.id.iv_user)
    RoundedImageView iv_user;

    @BoundView(R.id.rl_talk)
    RelativeLayout rl_talk;

    @BoundView(R.id.rl_wx)
    RelativeLayout rl_wx;

    @BoundView(R.id.rl_pyq)
    RelativeLayout rl_pyq;

    @BoundView(R.id.ll_share)
    LinearLayout ll_share;

    @BoundView(R.id.rl_shop)
    RelativeLayout rl_shop;

    @BoundView(R.id.rl_share)
    RelativeLayout rl_share;

    @BoundView(R.id.rl_quxiao)
    RelativeLayout rl_quxiao;

    @BoundView(R.id.rl_jubao)
    RelativeLayout rl_jubao;

    @BoundView(R.id.rl_gift)
    RelativeLayout rl_gift;

    @BoundView(R.id.rl_gift_send)
    RelativeLayout rl_gift_send;

    @BoundView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BoundView(R.id.iv_gift)
    ImageView iv_gift;

    @BoundView(R.id.iv_close)
    ImageView iv_close;

    @BoundView(R.id.iv_bottom_close)
    ImageView iv_bottom_close;

    @BoundView(R.id.iv_bottom_close_two)
    ImageView iv_bottom_close_two;

    @BoundView(R.id.iv_bottom_car_close)
    ImageView iv_bottom_car_close;

    @BoundView(R.id.tv_gift_title)
    TextView tv_gift_title;

    @BoundView(R.id.tv_bangdan)
    TextView tv_bangdan;

    @BoundView(R.id.tv_fellow)
    TextView tv_fellow;

    @BoundView(R.id.tv_gift_price)
    TextView tv_gift_price;

    @BoundView(R.id.tv_back_home)
    TextView tv_back_home;

    @BoundView(R.id.tv_pas_no)
    TextView tv_pas_no;

    @BoundView(R.id.tv_pas_yes)
    TextView tv_pas_yes;

    @BoundView(R.id.iv_pas)
    ImageView iv_pas;

    /**
     * Password typed into the locked-room panel; its text is sent as the detail request's password
     * in the tv_pas_yes case.
     */
    @BoundView(R.id.et_pas)
    EditText et_pas;

    @BoundView(R.id.tv_resume)
    TextView tv_resume;


    @BoundView(R.id.tv_room_name)
    TextView tv_room_name;


    @BoundView(R.id.tv_room_collect)
    TextView tv_room_collect;

    @BoundView(R.id.rl_car)
    RelativeLayout rl_car;


    @BoundView(R.id.rl_bottom_gift)
    RelativeLayout rl_bottom_gift;


    @BoundView(R.id.rl_bottom_car)
    RelativeLayout rl_bottom_car;

    /**
     * Locked-room panel: shown at start when the intent's "type" is "1", and again whenever a
     * detail response returns code 400.
     */
    @BoundView(R.id.rl_pas)
    RelativeLayout rl_pas;

    /**
     * Shown when a detail request fails; tapping tv_resume hides it and requests zhiboId again.
     */
    @BoundView(R.id.rl_outLine)
    RelativeLayout rl_outLine;

    /**
     * Comment list inside the shared bottom panel, filled by zhiboTalkListPost.
     */
    @BoundView(R.id.rv_talk)
    RecyclerView rv_talk;

    /**
     * List shown in the rl_bottom_car panel, filled by zhiboCarPost when rl_car is tapped.
     */
    @BoundView(R.id.rv_car)
    RecyclerView rv_car;

    /**
     * Created with null data in onAsyLayoutInit; setData is called only from zhiboCarPost's
     * success handler.
     */
    private VideoCarAdapter adapterCar;


    @BoundView(R.id.tv_bottom_title)
    TextView tv_bottom_title;

    @BoundView(R.id.tv_gift_two_money)
    TextView tv_gift_two_money;

    @BoundView(R.id.et_talk)
    EditText et_talk;
    /**
     * Scrolling message feed rendered from list_people; each new entry is followed by a scroll to
     * the last position.
     */
    @BoundView(R.id.rl_info)
    RecyclerView rl_info;

    @BoundView(R.id.tv_gift_my_money)
    TextView tv_gift_my_money;

    @BoundView(R.id.tv_sure_bottom_two)
    TextView tv_sure_bottom_two;

    /**
     * Holds only the most recently inflated gift page; each page is also kept in
     * mViewPagerGridList.
     */
    private GridView grid;

    /**
     * Stream address taken from the detail response's room_pull_id and handed to adapter1 on each
     * successful load.
     */
    private String flvUrl;
    private TXLivePlayer mLivePlayer;
    /**
     * Comment adapter, created with null data; only zhiboTalkListPost's success handler gives it
     * data.
     */
    private VideoTalkAdapter adapter;

    /**
     * Backing list for the message feed. Its first entry is a fixed notice with an empty name, and
     * it is reset to that single entry each time the room changes.
     */
    private List<ListPeople> list_people = new ArrayList<>();

    /**
     * Only applies the status-bar style and starts binding the layout; views and data are set up
     * later in onAsyLayoutInit, once the layout is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with dark icons before the layout is set.
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        this.setContentViewAsy(R.layout.activity_video_detail);//绑定布局
    }

    @Override
    public void onAsyLayoutInit(Bundle savedBundleData) {//绑定布局完成，加载相关数据等
        // Every step below needs the bound views, which is why it runs here rather than in
        // onCreate.
        super.onAsyLayoutInit(savedBundleData);

        // The gift animation manager gets its container here, before any "gifts" broadcast can
        // reach ChatMessageReceiver; onDestroy releases it.
        LPAnimationManager.init(this);
        LPAnimationManager.addGiftContainer(
                (LinearLayout) findViewById(R.id.ll_gift_container));

        // Reads the intent extras: "id2" is the shop, "id" the room to open, "live_id" the live id
        // and "userId" the room id used for chat and the WebSocket login.
        shopId = getIntent().getStringExtra("id2");
        zhiboId = getIntent().getStringExtra("id");
        live_id = getIntent().getStringExtra("live_id");
        room_id = getIntent().getStringExtra("userId");


        // onClickInfo must run after binding because it calls setOnClickListener on the BoundView
        // fields directly.
        onClickInfo();
        // The offline panel's views are not BoundView fields, so they are looked up here; they
        // must be set before the first detail response writes the shop name and follow label into
        // them.
        rl_all = findViewById(R.id.rl_all);
        iv_off_user = findViewById(R.id.iv_off_user);
        tv_off_name = findViewById(R.id.tv_off_name);
        tv_off_fellow = findViewById(R.id.tv_off_fellow);

        TextView tv_off_finish = findViewById(R.id.tv_off_finish);
        tv_off_fellow.setOnClickListener(this);
        tv_off_finish.setOnClickListener(this);

        rl_off = findViewById(R.id.rl_off);
        // Comment adapter starts with null data and is filled only when rl_talk is tapped.
        adapter = new VideoTalkAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_talk.setAdapter(adapter);
        rv_talk.setLayoutManager(layoutManager);


        adapterCar = new VideoCarAdapter(this, null);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rv_car.setAdapter(adapterCar);
        rv_car.setLayoutManager(layoutManager2);

        // The feed starts with one notice entry. The same clear, add-notice and setData steps are
        // repeated whenever the scroll listener switches rooms.
        list_people.clear();
        ListPeople peop = new ListPeople();
        // 0xffffff has a zero alpha byte, unlike the random colours in ChatMessageReceiver, which
        // add 0xff000000 for full opacity.
        peop.setColor(0xffffff);
        peop.setName("");
        peop.setInfo("直播提倡绿色直播，严谨涉政、涉恐、涉黄、聚众闹事、返现等内容、网警24小时巡查。请勿参与直播间非官方奖励活动、游戏，切勿私下交易，以防受骗。");
        list_people.add(peop);
        adapterInfo = new VideoInfoAdapter(this, null);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        rl_info.setAdapter(adapterInfo);
        rl_info.setLayoutManager(layoutManager3);
        // Scrolls to position 0 before the data is set; with a single entry that is both the first
        // and the last item.
        rl_info.getLayoutManager().scrollToPosition(0);
        adapterInfo.setData(list_people);

        // 0 means no detail response has arrived yet. The first success sets it to 1, which then
        // enables the top-edge handler, the login resend on room switch and the player resume in
        // onResume.
        ifTop = 0;

        // Vertical list of rooms; adapter1 receives the stream URL and the previous and next
        // preview images from each detail response.
        rv = findViewById(R.id.rv);
        adapter1 = new VideoZhiboAdapter(this, null);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager1);
        rv.setAdapter(adapter1);

        // Edge detection on the room list: a bottom edge loads nextId and a top edge loads shangId
        // through the same videoListPost.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // If the list cannot scroll further down, the user has snapped to the next room,
                // so nextId from the last detail response is requested, one request at a time.
                if (rv.canScrollVertically(1)) {
                    Log.i("1212", "direction 1: true");
                } else if (nextId != null && !detailLoading) {
                    detailLoading = true;
                    myName = 0;
                    // videoListPost is one shared request object, so every field is set again
                    // before execute; the empty password replaces any value left by an earlier
                    // tv_pas_yes attempt.
                    videoListPost.user_id = BaseApplication.BasePreferences.readUid();
                    videoListPost.id = nextId;
                    videoListPost.live = "1";
                    videoListPost.password ="";
                    // The intent's "ifCity", "keywords" and "live_type" extras and the saved
                    // address are sent again on every room change.
                    videoListPost.type = getIntent().getStringExtra("ifCity");
                    videoListPost.city = BaseApplication.BasePreferences.getaddress();
                    videoListPost.keywords = getIntent().getStringExtra("keywords");
                    videoListPost.live_type = getIntent().getStringExtra("live_type");
                    videoListPost.execute();
                    adapter1.setFinish("next");

                    // Clears the previous room's messages so the feed starts again with only the
                    // notice entry.
                    list_people.clear();
                    ListPeople peop = new ListPeople();
                    peop.setColor(0xffffff);
                    peop.setName("");
                    peop.setInfo("直播提倡绿色直播，严谨涉政、涉恐、涉黄、聚众闹事、返现等内容、网警24小时巡查。请勿参与直播间非官方奖励活动、游戏，切勿私下交易，以防受骗。");
                    list_people.add(peop);
                    adapterInfo.setData(list_people);
                    // list_people.size() - 1 is 0 here, because the list holds only the notice
                    // entry.
                    rl_info.getLayoutManager().scrollToPosition(list_people.size() - 1);
                }
                // canScrollVertically(-1) is false when the list is already at its top edge.
                if (rv.canScrollVertically(-1)) {
                    Log.i("1212", "direction -1: true");
                } else {
                    // Requires ifTop == 1, so the list resting at the top before the first
                    // response arrives does not load shangId. This branch does not check or set
                    // detailLoading.
                    if (ifTop==1){
                        myName = 0;
                        videoListPost.user_id = BaseApplication.BasePreferences.readUid();
                        videoListPost.id = shangId;
                        videoListPost.live = "1";
                        videoListPost.password ="";
                        videoListPost.type = getIntent().getStringExtra("ifCity");
                        videoListPost.city = BaseApplication.BasePreferences.getaddress();
                        videoListPost.keywords = getIntent().getStringExtra("keywords");
                        videoListPost.live_type = getIntent().getStringExtra("live_type");
                        videoListPost.execute();
                        adapter1.setFinish("next");

                        list_people.clear();
                        ListPeople peop = new ListPeople();
                        peop.setColor(0xffffff);
                        peop.setName("");
                        peop.setInfo("直播提倡绿色直播，严谨涉政、涉恐、涉黄、聚众闹事、返现等内容、网警24小时巡查。请勿参与直播间非官方奖励活动、游戏，切勿私下交易，以防受骗。");
                        list_people.add(peop);
                        adapterInfo.setData(list_people);
                        rl_info.getLayoutManager().scrollToPosition(list_people.size() - 1);
                    }

                    Log.i("1212", "滑动到顶部");
                }


            }
        });
        // Snapping each fling to one item makes the list move one room at a time, so it reaches an
        // edge and fires the handlers above.
        new LinearSnapHelper().attachToRecyclerView(rv);
        // When adapter1 reports upOff, the offline panel with the shop avatar, name, follow button
        // and exit button is shown.
        adapter1.setUpOff(new VideoZhiboAdapter.upOff() {
            @Override
            public void upOff() {
                rl_off.setVisibility(View.VISIBLE);
            }
        });
        // The intent must carry a "type" extra, because equals is called on it directly. A value
        // of "1" shows the cover image from "img" and waits for tv_pas_yes; any other value loads
        // the room at once with an empty password.
        if (getIntent().getStringExtra("type").equals("1")) {
            rl_pas.setVisibility(View.VISIBLE);
            Glide.with(context).load(getIntent().getStringExtra("img")).into(iv_pas);
        } else {
            rl_pas.setVisibility(View.GONE);

            videoListPost.user_id = BaseApplication.BasePreferences.readUid();
            videoListPost.id = zhiboId;
            videoListPost.live = "1";
            videoListPost.password ="";
            videoListPost.type = getIntent().getStringExtra("ifCity");
            videoListPost.city = BaseApplication.BasePreferences.getaddress();
            videoListPost.keywords = getIntent().getStringExtra("keywords");
            videoListPost.live_type = getIntent().getStringExtra("live_type");
            videoListPost.execute();
        }


        // Captured by the editor listener below to hide the keyboard after sending.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard's send action posts the comment. Clearing the field and relaying the text
        // over the WebSocket happen only in zhiboTalkPost's success handler.
        et_talk.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    zhiboTalkPost.member_id = BaseApplication.BasePreferences.readUid();
                    zhiboTalkPost.room_id = room_id;
                    zhiboTalkPost.live_id = live_id;
                    // The success handler reads et_talk again for the WebSocket message, so the
                    // field must keep its text until the response arrives.
                    zhiboTalkPost.message = textView.getText().toString();
                    zhiboTalkPost.execute();
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                // Any other editor action returns false, so the default handling runs.
                return false;
            }
        });

        // Starts, binds and listens to the WebSocket service. The delayed login in
        // onServiceConnected uses whatever room_id holds at that moment, which is still the
        // intent's value if no detail response has arrived.
        connect();
    }

    /**
     * Set only in onServiceConnected; until then it is null, and every send path in this class
     * calls it directly.
     */
    private JWebSocketClient client;
    private JWebSocketClientService jWebSClientService;

    private RelativeLayout rl_off;
    private RelativeLayout rl_all;
    private RoundedImageView iv_off_user;
    private TextView tv_off_name;
    private TextView tv_off_fellow;

    /**
     * Dispatches all taps by view id. rl_bottom is shared by three modes (share, send gift and
     * comments), which differ only in which child views are visible and in the title text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_car:
                // Requests the car list and shows the panel at once; the list fills when
                // zhiboCarPost answers.
                zhiboCarPost.room_id = room_id;
                zhiboCarPost.execute();
                rl_bottom_car.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_user:
                // Both the avatar and the shop button open the shop page for shopId, which follows
                // the room currently on screen.
                startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("shop_id", shopId));
                break;

            case R.id.rl_shop:
                startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("shop_id", shopId));
                break;

            case R.id.rl_share:
                // Share mode: shows the share row and the cancel button and hides the comment
                // list, comment input and gift pages.
                tv_bottom_title.setText("分享");
                rl_gift_send.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
                rv_talk.setVisibility(View.GONE);
                et_talk.setVisibility(View.GONE);

                break;

            case R.id.rl_gift:
                // Gift mode: the gift pages and balance are built in giftListPost's callback, so
                // the panel can show briefly before they arrive.
                giftListPost.member_id = BaseApplication.BasePreferences.readUid();
                giftListPost.execute();
                tv_bottom_title.setText("送礼物");
                rl_gift_send.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
                rv_talk.setVisibility(View.GONE);
                et_talk.setVisibility(View.GONE);

                break;
            case R.id.rl_talk:
                // Comment mode: reloads the comments for live_id and shows the list and the input
                // field.
                zhiboTalkListPost.live_id = live_id;
                zhiboTalkListPost.execute();
                rl_bottom.setVisibility(View.VISIBLE);
                rl_gift_send.setVisibility(View.GONE);
                rv_talk.setVisibility(View.VISIBLE);
                et_talk.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
                tv_bottom_title.setText("评论");


                break;
            case R.id.rl_jubao:
                // Sends a report for live_id with type "1"; the only feedback is a toast.
                juBaoPost.member_id = BaseApplication.BasePreferences.readUid();
                juBaoPost.live_id = live_id;
                juBaoPost.type = "1";
                juBaoPost.execute();
                break;


            case R.id.tv_bangdan:
                // Opens the ranking screen for room_id under the "id" extra.
                startActivity(new Intent(this, VideoGiftActivity.class).putExtra("id", room_id));
                break;


            case R.id.tv_sure_bottom_two:
                // A new KeyboardDialog is built on each tap. Its typed pay password is first
                // checked with PayPswVertifaAsyGet, and only a response with code 200 sends the
                // gift purchase.
                keyboardDialog = new KeyboardDialog(context, "1",
                        "0");
                keyboardDialog.setOnFinishInput(new KeyboardDialog.OnPasswordInputFinish() {
                    // One verification request per dialog, reused for each retry within that
                    // dialog.
                    private PayPswVertifaAsyGet payPswVertifaAsyGet = new PayPswVertifaAsyGet(new AsyCallBack<PayPswVertifaAsyGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int what, PayPswVertifaAsyGet.Info info) throws Exception {
                            // On code 200 the purchase uses the gift id from the last grid tap,
                            // the count from et_gift_num and the same password the dialog holds;
                            // any other code shows the server's toast and clears the typed
                            // password for another attempt.
                            if (info.code == 200) {
                                payGiftPost.member_id = BaseApplication.BasePreferences.readUid();
                                payGiftPost.gift_id = idGiftChoose;
                                payGiftPost.live_id = live_id;
                                payGiftPost.room_id = room_id;
                                // The count is trimmed text and is not checked here; the server
                                // gets it as typed.
                                payGiftPost.number = et_gift_num.getText().toString().trim();
                                payGiftPost.pay_pass = keyboardDialog.getStrPassword();
                                payGiftPost.execute();
                                rl_bottom_gift.setVisibility(View.GONE);

                                keyboardDialog.dismiss();
                            } else {
                                UtilToast.show(toast);
                                keyboardDialog.clearPassWord();
                            }
                        }

                        @Override
                        public void onFail(String toast, int what) throws Exception {
                            UtilToast.show(toast);
                            keyboardDialog.clearPassWord();
                        }
                    });

                    @Override
                    public void inputFinish(String str) {
                        payPswVertifaAsyGet.pay_pass = str;
                        payPswVertifaAsyGet.execute(context, true);
                    }

                    @Override
                    public void cancel() {
                        UtilToast.show("取消支付");
                        dismiss();
                    }

                    @Override
                    public void dismiss() {
                    }
                }).show();
                break;
            // The three close buttons and rl_quxiao each hide only their own panel.
            case R.id.iv_bottom_close:
                rl_bottom.setVisibility(View.GONE);
                break;

            case R.id.iv_bottom_car_close:
                rl_bottom_car.setVisibility(View.GONE);
                break;

            case R.id.iv_bottom_close_two:
                rl_bottom_gift.setVisibility(View.GONE);
                break;


            case R.id.rl_quxiao:
                rl_bottom.setVisibility(View.GONE);
                break;
            case R.id.tv_back_home:
                finish();
                break;

            case R.id.rl_wx:
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_TEXT);
                // The second setShareType call replaces the first, so a web page link with title,
                // image and text is shared.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle("示例商城分享");
                shareParams.setImageUrl("http://www.app.example/logo.jpg");
                shareParams.setText("您的好友分享一个直播");
                // The shared link ends with zhiboId, the room the screen was opened with, even
                // after swipes to other rooms.
                shareParams.setUrl("http://share.app.example/index.php/mobile/live/get_live/id/" + zhiboId);
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                // Share results are ignored; all three callbacks are empty.
                wx.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wx.share(shareParams);
                break;
            case R.id.rl_pyq:
                Platform.ShareParams pyq = new Platform.ShareParams();
                pyq.setShareType(Platform.SHARE_TEXT);
                pyq.setShareType(Platform.SHARE_WEBPAGE);
                pyq.setTitle("示例商城分享");
                pyq.setImageUrl("http://www.app.example/logo.jpg");
                pyq.setText("您的好友分享一个直播");
                pyq.setUrl("http://share.app.example/index.php/mobile/live/get_live/id/" + zhiboId);
                // Same share content as the rl_wx case, sent to WeChat Moments instead of a WeChat
                // chat.
                Platform cricle = ShareSDK.getPlatform(WechatMoments.NAME);
                cricle.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                cricle.share(pyq);
                break;

            case R.id.tv_resume:
                // Retry after a failed load: hides the offline panel and requests zhiboId again
                // with an empty password.
                rl_outLine.setVisibility(View.GONE);
                videoListPost.user_id = BaseApplication.BasePreferences.readUid();
                videoListPost.id = zhiboId;
                videoListPost.live = "1";
                videoListPost.password ="";
                videoListPost.type = getIntent().getStringExtra("ifCity");
                videoListPost.city = BaseApplication.BasePreferences.getaddress();
                videoListPost.keywords = getIntent().getStringExtra("keywords");
                videoListPost.live_type = getIntent().getStringExtra("live_type");
                videoListPost.execute();
                break;

            case R.id.tv_pas_yes:
                // An empty password is refused locally with a toast. A wrong password comes back
                // as code 400 and shows the panel again.
                if (et_pas.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    videoListPost.user_id = BaseApplication.BasePreferences.readUid();
                    videoListPost.id = zhiboId;
                    videoListPost.live = "1";
                    videoListPost.password = et_pas.getText().toString();
                    videoListPost.type = getIntent().getStringExtra("ifCity");
                    videoListPost.city = BaseApplication.BasePreferences.getaddress();
                    videoListPost.keywords = getIntent().getStringExtra("keywords");
                    videoListPost.live_type = getIntent().getStringExtra("live_type");
                    videoListPost.execute();

                }
                break;
            case R.id.tv_pas_no:
                finish();
                break;

            case R.id.tv_fellow:
                // Both follow buttons send the same request with type "2" whatever the current
                // state; zhiboFellowPost's success handler decides from ifFellow which way the
                // labels flip.
                zhiboFellowPost.shop_id = shopId;
                zhiboFellowPost.type = "2";
                zhiboFellowPost.member_id = BaseApplication.BasePreferences.readUid();
                zhiboFellowPost.execute();
                break;

            case R.id.tv_off_fellow:

                zhiboFellowPost.shop_id = shopId;
                zhiboFellowPost.type = "2";
                zhiboFellowPost.member_id = BaseApplication.BasePreferences.readUid();
                zhiboFellowPost.execute();
                break;

            case R.id.tv_off_finish:

                finish();
                break;


            default:
                break;
        }
    }

    /**
     * After a successful gift purchase, a "gifts" message with the sender's name, avatar, gift id,
     * title, picture and count is sent through the WebSocket client, so the room can show the
     * gift.
     */
    private PayGiftPost payGiftPost = new PayGiftPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int what, NullResult nullResult) throws Exception {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", "gifts");
            map.put("client_name", BaseApplication.BasePreferences.readUsername());
            map.put("picUrl", BaseApplication.BasePreferences.readAvatar());
            map.put("gifts_id", idGiftChoose);
            // The gift name is read back from tv_gift_title, which the grid click handler set when
            // the gift was chosen.
            map.put("gifts_name", tv_gift_title.getText().toString());
            map.put("gifts_picUrl", picGiftChoose);
            map.put("number", et_gift_num.getText().toString().trim());
            client.send(JsonUtil.jsonEnclose(map).toString());


        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });

    /**
     * Set by the gift grid click handler; null until a gift has been tapped.
     */
    private String idGiftChoose;
    private String picGiftChoose;

    private int ifTop;
    /**
     * The shared detail request used by the first load, the password and retry paths and both
     * swipe edges. Its success handler replaces all per-room state.
     */
    private VideoDetailPost videoListPost = new VideoDetailPost(new AsyCallBack<VideoDetailList>() {
        @Override
        public void onSuccess(String toast, int what, VideoDetailList videoDetailList) throws Exception {
            // Cleared first so that the next bottom edge can request again, even if the handling
            // below throws.
            detailLoading = false;

            // Code 400 is treated as a wrong password: a toast is shown and the password panel
            // stays visible.
            if (videoDetailList.getCode() == 400) {
                UtilToast.show("对不起，密码不正确");
                rl_pas.setVisibility(View.VISIBLE);
            } else {
                rl_pas.setVisibility(View.GONE);
                // The top-bar avatar prefixes the logo path with the app host, while the
                // offline-panel avatar two lines below loads the logo value as given.
                GlideLoader.getInstance().get(this, "http://app.example/" + videoDetailList.getData().getLogo(), iv_user);
                tv_off_name.setText(videoDetailList.getData().getCompany_name());
                GlideLoader.getInstance().get(this, videoDetailList.getData().getLogo(), iv_off_user);

                tv_room_name.setText(videoDetailList.getData().getCompany_name());
                tv_room_collect.setText(videoDetailList.getData().getCollect_number() + "关注");
                // The new stream URL and the neighbouring preview images go to adapter1 before the
                // list is repositioned.
                flvUrl = videoDetailList.getData().getRoom_pull_id();
                adapter1.setUrl(flvUrl);
                adapter1.setUrlUp(videoDetailList.getData().getShangpic());
                adapter1.setUrlDown(videoDetailList.getData().getNextpic());
                // Moves the list back to position 1, off the top edge, so the top-edge handler
                // does not fire again right away.
                rv.scrollToPosition(1);

                // Because of + "", nextId is never null after the first success, so from then on
                // only detailLoading limits the bottom-edge requests.
                shangId = videoDetailList.getData().getShangid() + "";
                nextId = videoDetailList.getData().getNextid() + "";
                shopId = videoDetailList.getData().getUser_id() + "";
                live_id = videoDetailList.getData().getLive_id() + "";
                room_id = videoDetailList.getData().getRoom_id() + "";

                // Favorite 1 shows "已关注" on both follow buttons; any other value shows "+关注".
                ifFellow = videoDetailList.getData().getFavorite();

                if (videoDetailList.getData().getFavorite() == 1) {
                    tv_fellow.setText("已关注");
                    tv_off_fellow.setText("已关注");

                } else {
                    tv_fellow.setText("+关注");
                    tv_off_fellow.setText("+关注");

                }


                // On the first load ifTop is still 0 and the login is sent by onServiceConnected
                // instead. On later loads the user has switched rooms, so a login for the new
                // room_id is sent here, and any send error is only logged.
                if (ifTop == 1) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("type", "login");
                    map.put("client_name", BaseApplication.BasePreferences.readUsername());
                    map.put("room_id", room_id);
                    map.put("member_id", BaseApplication.BasePreferences.readUid());
                    try {
                        client.send(JsonUtil.jsonEnclose(map).toString());
                    } catch (Exception e) {
                        Log.d("VideoDetailActivity111", e.toString());
                    }
                }
                ifTop = 1;
            }

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Failure clears the in-flight flag and shows the offline panel, from which tv_resume
            // retries.
            detailLoading = false;
            rl_outLine.setVisibility(View.VISIBLE);

        }
    });

    /**
     * The success handler toggles follow state from ifFellow. Going from 1 to 0 only changes the
     * labels; going from 0 to 1 also sends a "follow" message through the WebSocket before setting
     * the labels to "已关注".
     */
    private ZhiboFellowPost zhiboFellowPost = new ZhiboFellowPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int what, NullResult nullResult) throws Exception {
            if (ifFellow == 1) {
                ifFellow = 0;
                tv_fellow.setText("+关注");
                tv_off_fellow.setText("+关注");
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("type", "follow");
                map.put("client_name", BaseApplication.BasePreferences.readUsername());
                map.put("room_id", room_id);
                map.put("member_id", BaseApplication.BasePreferences.readUid());
                try {
                    client.send(JsonUtil.jsonEnclose(map).toString());
                } catch (Exception e) {
                    Log.d("VideoDetailActivity111", e.toString());
                }
                ifFellow = 1;
                tv_fellow.setText("已关注");
                tv_off_fellow.setText("已关注");
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });

    private ZhiboCarPost zhiboCarPost = new ZhiboCarPost(new AsyCallBack<VideoCarList>() {
        @Override
        public void onSuccess(String toast, int what, VideoCarList videoCarList) throws Exception {

            // The car adapter gets the result list and zhiboId, the id the screen opened with.
            adapterCar.setData(videoCarList.getResult());
            adapterCar.setUrl(zhiboId);

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });

    /**
     * Report request; success shows a fixed toast and failure shows the server's text.
     */
    private JubaoPost juBaoPost = new JubaoPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int what, NullResult giftListEntity) throws Exception {

            UtilToast.show("举报成功");

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });
    private ZhiboTalkListPost zhiboTalkListPost = new ZhiboTalkListPost(new AsyCallBack<ZhiboTalkList>() {
        @Override
        public void onSuccess(String toast, int what, ZhiboTalkList zhiboTalkList) throws Exception {

            // Replaces the comment list with the server's data; this also runs after each
            // successful comment post.
            adapter.setData(zhiboTalkList.getData());

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });

    /**
     * After a comment is saved, the comment list is reloaded and a "say" message addressed to
     * "all" is sent over the WebSocket. The content is read from et_talk before the field is
     * cleared, so the two steps must stay in this order.
     */
    private ZhiboTalkPost zhiboTalkPost = new ZhiboTalkPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int what, NullResult nullResult) throws Exception {

            zhiboTalkListPost.live_id = live_id;
            zhiboTalkListPost.execute();

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", "say");
            map.put("to_client_id", "all");
            map.put("to_client_name", BaseApplication.BasePreferences.readUsername());
            map.put("content", et_talk.getText().toString().trim());
            client.send(JsonUtil.jsonEnclose(map).toString());
            et_talk.setText("");


        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });

    /**
     * Created in onAsyLayoutInit rather than bound, because it is found with findViewById there.
     */
    private RecyclerView rv;
    private VideoInfoAdapter adapterInfo;

    /**
     * Replaced on every tv_sure_bottom_two tap; the verification callbacks read this field for the
     * password and to dismiss or clear the dialog.
     */
    private KeyboardDialog keyboardDialog;

    private GridViewAdapter adapterGoods;

    /**
     * Rebuilds the gift pager. It saves the gift unit to preferences (the grid click handler reads
     * it back for the price label), shows the balance in both panels and turns each gift into a
     * HeaderViewBean of title, picture, id and price as strings.
     */
    private GiftListPost giftListPost = new GiftListPost(new AsyCallBack<GiftListEntity>() {
        @Override
        public void onSuccess(String toast, int what, GiftListEntity giftListEntity) throws Exception {

            // mDatas is one shared list; it is cleared and refilled here, and every page adapter
            // receives this same list.
            mDatas.clear();
            BaseApplication.BasePreferences.saveMoneyUnit(giftListEntity.getData().getGifts_unit());
            tv_gift_my_money.setText("我的" + giftListEntity.getData().getGifts_unit() + "：" + giftListEntity.getData().getMember_balance());
            tv_gift_two_money.setText("我的" + giftListEntity.getData().getGifts_unit() + "：" + giftListEntity.getData().getMember_balance());

            for (int i = 0; i < giftListEntity.getData().getGifts_list().size(); i++) {
                HeaderViewBean viewBean = new HeaderViewBean(giftListEntity.getData().getGifts_list().get(i).getTitle(),
                        giftListEntity.getData().getGifts_list().get(i).getPicUrl(),
                        giftListEntity.getData().getGifts_list().get(i).getId() + "", giftListEntity.getData().getGifts_list().get(i).getPrice() + "");
                mDatas.add(viewBean);
            }

            // 初始化GridView数据源mViewPagerGridList
            mViewPagerGridList = new ArrayList<View>();
            // 初始化容器
            LayoutInflater ll = getLayoutInflater();

            // 计算GridView的页数gridPageCount
            double temp = mDatas.size();
            double temp1 = 8;
            // Eight gifts per page, rounded up: 10 gifts give ceil(10 / 8.0) = 2 pages, and 0
            // gifts give 0 pages and an empty pager.
            int gridPageCount = (int) Math.ceil(temp * 1.0 / temp1);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int gridWidth = dm.widthPixels; // 获取屏幕分辨率宽度
            // Four columns: on a 1080-pixel-wide screen, gridItemWidth = ceil(1080 / 4.0) = 270.
            double temp_x = 4;

            // GridView列宽度
            int gridItemWidth = (int) Math.ceil(gridWidth * 1.0 / temp_x);

            // 每页对应一个GridView，将每页对应的item装入列表中
            for (int i = 0; i < gridPageCount; i++) {
                // Inflated against id_vp with attachToRoot false; the pager adapter adds the page
                // later.
                grid = (GridView) ll.inflate(R.layout.gridview_layout,
                        id_vp, false);


                // The column width is also used as the grid's height in the layout params below,
                // so each page is one item-width tall.
                grid.setColumnWidth(gridItemWidth);   //列宽度，item图标的实际宽度
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, // 宽度
                        gridItemWidth); // 高度
                grid.setLayoutParams(layoutParams);// 设置GridView的宽高
                // Each page's adapter gets the whole mDatas list together with its page index i.
                adapterGoods = new GridViewAdapter(VideoDetailActivity.this, mDatas, i);
                grid.setAdapter(adapterGoods);
                mViewPagerGridList.add(grid);

                // Tapping a gift records its id and picture for the purchase, fills the confirm
                // panel and switches from the shared bottom panel to rl_bottom_gift.
                adapterGoods.setClick(new GridViewAdapter.click() {

                    @Override
                    public void click(String ids, String title, String img, String price) {

                        picGiftChoose = img;
                        idGiftChoose = ids;

                        GlideLoader.getInstance().get(this, img, iv_gift);
                        tv_gift_title.setText(title);
                        // The price is suffixed with the unit saved from this same response.
                        tv_gift_price.setText(price + BaseApplication.BasePreferences.getMoneyUnit());

                        rl_bottom.setVisibility(View.GONE);
                        rl_bottom_gift.setVisibility(View.VISIBLE);

                    }
                });

            }

            // 填充ViewPager的数据适配器
            MyViewPagerAdapter mViewPagerAdapter = new MyViewPagerAdapter(
                    mViewPagerGridList);
            // A new pager adapter replaces the old one on each response.
            id_vp.setAdapter(mViewPagerAdapter);

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);

        }
    });
    private VideoZhiboAdapter adapter1;
    /**
     * Shared gift data for all page adapters, kept as one list object for the life of the screen.
     */
    private List<HeaderViewBean> mDatas = new ArrayList<HeaderViewBean>();
    @BoundView(R.id.et_gift_num)  //礼物数量
            EditText et_gift_num;

    @BoundView(R.id.id_vp)
    ViewPager id_vp;

    /**
     * The service is started before it is bound, so it keeps running on its own as a started
     * service; the receiver is registered last and delivers the service's messages to
     * ChatMessageReceiver.
     */
    private void connect() {
        //启动服务
        startJWebSClientService();
        //绑定服务
        bindService();
        //注册广播
        doRegisterReceiver();
    }

    private JWebSocketClientService.JWebSocketClientBinder binder;

    private ChatMessageReceiver chatMessageReceiver;


    /**
     * On Android 13 and later, RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from
     * reaching this receiver; older versions register without that flag.
     */
    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        Log.d("21323123131", "chatMessageReceiver.hashCode():" + chatMessageReceiver.hashCode());
        IntentFilter filter = new IntentFilter("com.lc.exstreet.servicecallback.content");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatMessageReceiver, filter);
        }
    }

    /**
     * Must be paired with doRegisterReceiver; onDestroy calls it once.
     */
    private void unRegisterReceiver() {
        unregisterReceiver(chatMessageReceiver);
    }

    private void startJWebSClientService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        startService(intent);
    }

    private void bindService() {
        Intent bindIntent = new Intent(this, JWebSocketClientService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running when the binding is
        // made.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder gives direct access to the service object, and its client field becomes
            // this screen's socket for all sends.
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;

            // The Handler is created in onServiceConnected, which runs on the main thread, so the
            // delayed login also runs there. It fires 1000 ms later with room_id as it is at that
            // moment, and any send error is logged instead of thrown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("type", "login");
                    map.put("client_name", BaseApplication.BasePreferences.readUsername());
                    map.put("room_id", room_id);
                    map.put("member_id", BaseApplication.BasePreferences.readUid());
                    try {
                        client.send(JsonUtil.jsonEnclose(map).toString());
                    } catch (Exception e) {
                        Log.d("VideoDetailActivity111", e.toString());
                    }
                }
            }, 1000);
        }
    };

    /**
     * Routes these views' taps to onClick. The offline panel's two buttons are wired separately in
     * onAsyLayoutInit.
     */
    private void onClickInfo() {
        rl_wx.setOnClickListener(this);
        rl_pyq.setOnClickListener(this);
        iv_bottom_close.setOnClickListener(this);
        rl_talk.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        rl_gift.setOnClickListener(this);
        rl_car.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_quxiao.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_jubao.setOnClickListener(this);
        tv_sure_bottom_two.setOnClickListener(this);
        iv_bottom_close_two.setOnClickListener(this);
        iv_bottom_car_close.setOnClickListener(this);
        tv_bangdan.setOnClickListener(this);
        tv_fellow.setOnClickListener(this);
        tv_back_home.setOnClickListener(this);
        tv_resume.setOnClickListener(this);
        tv_pas_no.setOnClickListener(this);
        tv_pas_yes.setOnClickListener(this);
        iv_user.setOnClickListener(this);
    }

    /**
     * Stops the cached player, unregisters the receiver and unbinds from the service before the
     * base teardown, then releases the gift animation manager.
     */
    @Override
    public void onDestroy() {

        if (adapter1.getCacheView() != null) {
            adapter1.getCacheView().stopPlay(true);
        }



        unRegisterReceiver();
        unbindService(serviceConnection);
        super.onDestroy();
        LPAnimationManager.release();
    }


    int myName = 0;

    /**
     * The activity's own share callbacks are empty; each share in onClick sets its own anonymous
     * listener on the platform.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * Pauses the cached player while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (adapter1.getCacheView() != null) {
            adapter1.getCacheView().pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes playback only after a detail response has arrived (ifTop == 1), so the first
        // onResume after launch does nothing here.
        if (ifTop == 1) {

            if (adapter1.getCacheView() != null) {
                adapter1.getCacheView().resume();
            }

        }


    }

    /**
     * Parses the broadcast's "message" extra as JSON and branches on its "type". A parse failure
     * sets the type to "", which matches no branch, so that broadcast is ignored.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject jsonObject = null;
            String message = null;
            try {
                jsonObject = new JSONObject(intent.getStringExtra("message"));
                message = jsonObject.getString("type");
            } catch (JSONException e) {
                message = "";
                e.printStackTrace();
            }
            // Replies to a server "ping" with a "pong" map through the same client.
            if (message.equals("ping")) {
                Map<String, Object> map2 = new HashMap<String, Object>();
                map2.put("type", "pong");
                client.send(JsonUtil.jsonEnclose(map2).toString());

            } else if (message.equals("login")) {
                String name = "";
                try {
                    name = jsonObject.getString("client_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("ChatMessageReceiverXX", name);

                // Removes every entry whose name equals the local username; i-- after each removal
                // re-checks the index that shifted down, so adjacent matches are also removed. The
                // comparison uses the local username, not the incoming client_name.
                for (int i = 0; i < list_people.size(); i++) {
                    if (list_people.get(i).getName().equals(BaseApplication.BasePreferences.readUsername())) {
                        list_people.remove(i);
                        i--;
                    }
                }
                // nextInt(0xffffff) returns 0 to 0xfffffe, and adding 0xff000000 sets the alpha
                // byte, so 0x123456 becomes the opaque colour 0xff123456.
                int color = new Random().nextInt(0xffffff) + 0xff000000;
                ListPeople people = new ListPeople();
                people.setName(name);
                people.setColor(color);
                people.setInfo("  进入了直播间");
                list_people.add(people);
                adapterInfo.setData(list_people);

                // Keeps the newest entry in view after each append.
                rl_info.getLayoutManager().scrollToPosition(list_people.size() - 1);

            } else if (message.equals("say")) {
                String name = "";
                String info = "";
                try {
                    name = jsonObject.getString("from_client_name");
                    info = jsonObject.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int color = new Random().nextInt(0xffffff) + 0xff000000;
                ListPeople people = new ListPeople();
                people.setName(name);
                people.setColor(color);
                // Chat lines show the sender's name followed by " : " and the message content.
                people.setInfo(" : " + info);
                list_people.add(people);

                adapterInfo.setData(list_people);
                rl_info.getLayoutManager().scrollToPosition(list_people.size() - 1);

            } else if (message.equals("gifts")) {
                String name = "";
                String info = "";
                String gifts_title = "";
                String gifts_url = "";
                int number = 0;
                try {
                    name = jsonObject.getString("from_client_name");
                    info = jsonObject.getString("picUrl");
                    gifts_title = jsonObject.getString("gifts_name");
                    gifts_url = jsonObject.getString("gifts_picUrl");
                    // JSON and number errors are caught together. Fields read before the failure
                    // keep their values, and a bad "number" leaves the count at 0.
                    number = Integer.parseInt(jsonObject.getString("number"));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Queues the gift animation before adding the text line, for example "  送出了3个"
                // followed by the gift name when the number is 3.
                LPAnimationManager.addAnimalMessage(new AnimMessage(name, info, number, gifts_title, gifts_url));

                int color = new Random().nextInt(0xffffff) + 0xff000000;
                ListPeople people = new ListPeople();
                people.setName(name);
                people.setColor(color);
                people.setInfo("  送出了" + number + "个" + gifts_title);
                list_people.add(people);
                adapterInfo.setData(list_people);
                rl_info.getLayoutManager().scrollToPosition(list_people.size() - 1);

            } else if (message.equals("follow")) {
                String name = "";
                try {
                    name = jsonObject.getString("client_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Drops earlier follow lines by the local user before adding the new one. Removal
                // does not step the index back, so of two adjacent matches only the first is
                // removed in one pass.
                for (int i = 0; i < list_people.size(); i++) {
                    if (list_people.get(i).getName().equals(BaseApplication.BasePreferences.readUsername())
                            && list_people.get(i).getInfo().equals(" : 关注了主播")) {
                        list_people.remove(i);
                    }
                }
                int color = new Random().nextInt(0xffffff) + 0xff000000;
                ListPeople people = new ListPeople();
                people.setName(name);
                people.setColor(color);
                people.setInfo(" : 关注了主播");
                list_people.add(people);
                adapterInfo.setData(list_people);
                rl_info.getLayoutManager().scrollToPosition(list_people.size() - 1);

            }

        }
    }
}
