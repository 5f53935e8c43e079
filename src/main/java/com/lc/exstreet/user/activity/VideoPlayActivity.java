/*
 * Plays a vertically swiped sequence of videos, one detail request at a time, and lets the user
 * zan, comment on, share, jubao and view the car list of whichever video is on screen. The detail
 * request is first started in onAsyLayoutInit from the intent extras, and the scroll listener
 * starts it again when the list reaches its bottom or top edge. Its success handler fills the
 * player adapter and records currentId, upId and nextId for the next swipe. Every other request
 * reads currentId, so until a new detail response arrives they all act on the previous video. The
 * bottom panel rl_bottom is shared by a comment mode and a share mode, and onClick switches
 * between them by toggling its child views.
 */
package com.lc.exstreet.user.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.VideoDetailAdapter;
import com.lc.exstreet.user.adapter.VideoPlayCarAdapter;
import com.lc.exstreet.user.adapter.VideoPlayTalkAdapter;
import com.lc.exstreet.user.conn.JubaoPost;
import com.lc.exstreet.user.conn.NullResult;
import com.lc.exstreet.user.conn.VideoCarPost;
import com.lc.exstreet.user.conn.VideoPlayDetailPost;
import com.lc.exstreet.user.conn.VideoTalkListPost;
import com.lc.exstreet.user.conn.VideoTalkPost;
import com.lc.exstreet.user.conn.VideoTalkZanPost;
import com.lc.exstreet.user.conn.VideoZanPost;
import com.lc.exstreet.user.entity.VideoCarList;
import com.lc.exstreet.user.entity.VideoPlayDetailList;
import com.lc.exstreet.user.entity.VideoTalkList;
import com.lc.exstreet.user.entity.VideoTalkZanList;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;
import java.util.List;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.iv_bottom_close)
    ImageView iv_bottom_close;
    @BoundView(R.id.et_video_list)
    EditText et_video;
    @BoundView(R.id.rv_car)
    RecyclerView rv_car;
    @BoundView(R.id.rv_talk)
    RecyclerView rv_talk;
    @BoundView(R.id.iv_back)
    ImageView iv_back;
    @BoundView(R.id.tv_finish_video)
    TextView tv_finish_video;
    @BoundView(R.id.et_talk)
    EditText et_talk;
    @BoundView(R.id.iv_bottom_four)
    ImageView iv_bottom_four;
    @BoundView(R.id.tv_bottom_title)
    TextView tv_bottom_title;
    @BoundView(R.id.rl_jubao)
    RelativeLayout rl_jubao;
    @BoundView(R.id.rl_quxiao)
    RelativeLayout rl_quxiao;
    @BoundView(R.id.rl_all)
    RelativeLayout rl_all;
    @BoundView(R.id.rl_share)
    RelativeLayout rl_share;
    @BoundView(R.id.tv_name)
    TextView tv_name;
    @BoundView(R.id.rl_car)
    RelativeLayout rl_car;
    @BoundView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BoundView(R.id.rl_bottom_car)
    RelativeLayout rl_bottom_car;
    @BoundView(R.id.iv_bottom_car_close)
    ImageView iv_bottom_car_close;
    @BoundView(R.id.rl_talk)
    RelativeLayout rl_talk;
    @BoundView(R.id.rl_wx)
    RelativeLayout rl_wx;
    @BoundView(R.id.rl_pyq)
    RelativeLayout rl_pyq;
    @BoundView(R.id.ll_share)
    LinearLayout ll_share;
    @BoundView(R.id.tv_info)
    TextView tv_info;
    @BoundView(R.id.rl_zan)
    RelativeLayout rl_zan;
    /**
     * Holds the list object the comment adapter returned after the last list load, so the zan
     * handler can edit entries in place before giving it back to the adapter.
     */
    private List<VideoTalkList.DataBean> listTalk;
    /**
     * Id of the following video, kept as text. It stays null until the first detail response,
     * which keeps the bottom-edge scroll handler idle until then.
     */
    private String nextId;
    /**
     * Id of the video now shown. It is seeded from the "id" extra and replaced only when a detail
     * response arrives; the comment, zan, car, jubao and share actions all read it.
     */
    private String currentId;
    /**
     * Set before a bottom-edge detail request and cleared by either outcome, so repeated
     * onScrolled calls at the bottom start only one request.
     */
    private boolean detailLoading;
    private VideoTalkPost videoTalkPost = new VideoTalkPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int type, NullResult nullResult) throws Exception {
            // Both editors are cleared because either one can post a comment. The list is then
            // reloaded for the same video so the new comment and the count appear.
            et_talk.setText("");
            et_video.setText("");
            Toast.makeText(VideoPlayActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
            videoTalkListPost.member_id = BaseApplication.BasePreferences.readUid();
            videoTalkListPost.type = videoType;
            videoTalkListPost.video_id = currentId;
            videoTalkListPost.execute();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private VideoPlayDetailPost videoPlayDetailPost = new VideoPlayDetailPost(new AsyCallBack<VideoPlayDetailList>() {
        @Override
        public void onSuccess(String toast, int type, VideoPlayDetailList videoPlayDetailList) throws Exception {
            // On success the requested id becomes current. currentId is read from the request
            // object rather than from the response, so it is whatever video_id was last set before
            // this reply arrived.
            tv_finish_video.setVisibility(View.GONE);
            currentId = videoPlayDetailPost.video_id;
            detailLoading = false;
            tv_name.setText("@" + videoPlayDetailList.getData().getCompany_name());
            tv_info.setText(videoPlayDetailList.getData().getTitle());
            // ifZan mirrors the server value. Only 0 and 1 change the icon; any other value keeps
            // the previous one.
            ifZan = videoPlayDetailList.getData().getZan();
            if (videoPlayDetailList.getData().getZan() == 0) {
                iv_bottom_four.setImageResource(R.mipmap.icon_zan_no);
            } else if (videoPlayDetailList.getData().getZan() == 1) {
                iv_bottom_four.setImageResource(R.mipmap.icon_zan_yes);
            }
            // The player uri is the response's relative video path appended to a fixed host.
            String url = "http://app.example/" + videoPlayDetailList.getData().getVideoUrl();
            // videoType is kept as text because the comment list request sends it as its type; it
            // is null until the first detail success.
            videoType = videoPlayDetailList.getData().getType() + "";
            Uri uri = Uri.parse(url);
            // Both neighbour ids are stored as text for the scroll listener, and the neighbour
            // pictures go to the adapter together with the new uri.
            upId = videoPlayDetailList.getData().getShangid() + "";
            nextId = videoPlayDetailList.getData().getNextid() + "";
            adapter1.setUrlUp(videoPlayDetailList.getData().getShangpic());
            adapter1.setUrlDown(videoPlayDetailList.getData().getNextpic());
            adapter1.setUrl(uri);
            adapter1.setNext("2");
            // After the adapter gets the new data, the list is returned to position 1, so each
            // swipe starts from the same place.
            rv.scrollToPosition(1);
        }

        @Override
        public void onFail(String msg, int type) throws Exception {
            // Clearing the flag on failure lets the next bottom-edge scroll retry the same nextId,
            // which has not changed.
            detailLoading = false;
            UtilToast.show(msg);
        }
    });
    private RecyclerView rv;
    private VideoDetailAdapter adapter1;
    private String videoType;
    private VideoZanPost zanPost = new VideoZanPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int type, NullResult nullResult) throws Exception {
            // The reply carries no state, so on success ifZan is simply flipped and the matching
            // icon is shown; for example, ifZan 0 becomes 1 with the yes icon.
            if (ifZan == 0) {
                iv_bottom_four.setImageResource(R.mipmap.icon_zan_yes);
                ifZan = 1;
            } else {
                iv_bottom_four.setImageResource(R.mipmap.icon_zan_no);
                ifZan = 0;
            }

        }

        @Override
        public void onFail(String msg, int type) throws Exception {
            UtilToast.show(msg);
        }
    });
    private VideoCarPost videoCarPost = new VideoCarPost(new AsyCallBack<VideoCarList>() {
        @Override
        public void onSuccess(String toast, int type, VideoCarList videoCarList) throws Exception {
            // The car list replaces the adapter data each time the car panel is opened.
            adapterCar.setData(videoCarList.getResult());
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private VideoPlayCarAdapter adapterCar;
    private VideoPlayTalkAdapter adapter;
    private VideoTalkListPost videoTalkListPost = new VideoTalkListPost(new AsyCallBack<VideoTalkList>() {
        @Override
        public void onSuccess(String toast, int type, VideoTalkList list) throws Exception {
            // listTalk is read from the adapter after setData, so later in-place edits act on the
            // list the adapter shows. The title gets the count appended when there are comments,
            // and stays bare when there are none.
            adapter.setData(list.getData());
            listTalk = adapter.getData();
            if (list.getData().size() > 0) {
                tv_bottom_title.setText("评论" + list.getData().size());
            } else {
                tv_bottom_title.setText("评论");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private int ifZan;
    private int zanPos;
    private VideoTalkZanPost videoTalkZanPost = new VideoTalkZanPost(new AsyCallBack<VideoTalkZanList>() {
        @Override
        public void onSuccess(String toast, int type, VideoTalkZanList videoTalkZanList) throws Exception {
            // Only the entry at zanPos takes the new zan flag and count; zanPos was recorded by
            // the adapter callback before the request. If zanPos lies outside the list, no entry
            // changes, but the adapter is refreshed either way.
            for (int i = 0; i < listTalk.size(); i++) {
                if (i == zanPos) {
                    listTalk.get(i).setZan(videoTalkZanList.getData().getZan());
                    listTalk.get(i).setDianzan(videoTalkZanList.getData().getDianzan());
                }
            }
            adapter.setData(listTalk);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private int ifTop;
    private String upId;
    private JubaoPost juBaoPost = new JubaoPost(new AsyCallBack<NullResult>() {
        @Override
        public void onSuccess(String toast, int type, NullResult nullResult) throws Exception {
            UtilToast.show("举报成功");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; the bound views are wired in onAsyLayoutInit.
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_video_play);
    }


    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        iv_back.setOnClickListener(this);
        // The first detail request uses the intent extras. ifCity, keywords and live_type are read
        // from the intent again for every later request, so each one carries the same values.
        videoPlayDetailPost.video_id = getIntent().getStringExtra("id");
        currentId = getIntent().getStringExtra("id");
        videoPlayDetailPost.user_id = BaseApplication.BasePreferences.readUid();
        videoPlayDetailPost.type = getIntent().getStringExtra("ifCity");
        videoPlayDetailPost.city = BaseApplication.BasePreferences.getaddress();
        videoPlayDetailPost.keywords = getIntent().getStringExtra("keywords");
        videoPlayDetailPost.live_type = getIntent().getStringExtra("live_type");
        videoPlayDetailPost.execute();
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        rl_zan.setOnClickListener(this);
        rl_talk.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_pyq.setOnClickListener(this);
        iv_bottom_close.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_car.setOnClickListener(this);
        iv_bottom_car_close.setOnClickListener(this);
        rl_quxiao.setOnClickListener(this);
        rl_jubao.setOnClickListener(this);
        // The comment adapter starts with no data. Its zan callback reports a comment id and
        // position, and the position is saved in zanPos before the request so the reply can be
        // applied to that entry.
        adapter = new VideoPlayTalkAdapter(this, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_talk.setAdapter(adapter);
        rv_talk.setLayoutManager(manager);
        adapter.setZan(new VideoPlayTalkAdapter.zan() {
            @Override
            public void zan(String id, int pos) {
                zanPos = pos;
                videoTalkZanPost.member_id = BaseApplication.BasePreferences.readUid();
                videoTalkZanPost.message_id = id;
                videoTalkZanPost.execute();
            }
        });
        // The car adapter also starts empty; videoCarPost fills it.
        adapterCar = new VideoPlayCarAdapter(this, null);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rv_car.setAdapter(adapterCar);
        rv_car.setLayoutManager(manager1);
        // One input manager is shared by both editor listeners to hide the keyboard after a send.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_talk.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A comment from this editor is posted against currentId with to_id "0", and
                    // the keyboard is hidden using the window's decor view token. Returning true
                    // consumes the send action.
                    videoTalkPost.member_id = BaseApplication.BasePreferences.readUid();
                    videoTalkPost.to_id = "0";
                    videoTalkPost.video_id = currentId;
                    videoTalkPost.message = v.getText().toString();
                    videoTalkPost.execute();
                    imm.hideSoftInputFromWindow(VideoPlayActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Same send handling as et_talk, for the editor shown inside the comment panel.
        et_video.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    videoTalkPost.member_id = BaseApplication.BasePreferences.readUid();
                    videoTalkPost.to_id = "0";
                    videoTalkPost.video_id = currentId;
                    videoTalkPost.message = v.getText().toString();
                    videoTalkPost.execute();
                    imm.hideSoftInputFromWindow(VideoPlayActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // ifTop starts at 0, so the first time the scroll listener finds the list at its top edge
        // it only arms the flag instead of loading upId.
        ifTop = 0;
        rv = findViewById(R.id.rv);
        adapter1 = new VideoDetailAdapter(this, null);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        rv.setLayoutManager(manager2);
        rv.setAdapter(adapter1);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Unlike the top edge, reaching the bottom loads the next video as soon as its id
                // is known, one request at a time.
                if (rv.canScrollVertically(1)) {
                    Log.i("1212", "direction 1: true");
                } else if (nextId != null && !detailLoading) {
                    // The flag blocks further calls until the reply comes. For example, three
                    // onScrolled calls at the bottom with nextId "42" start one request for 42,
                    // and its success makes 42 current.
                    detailLoading = true;
                    videoPlayDetailPost.video_id = nextId;
                    videoPlayDetailPost.user_id = BaseApplication.BasePreferences.readUid();
                    videoPlayDetailPost.type = getIntent().getStringExtra("ifCity");
                    videoPlayDetailPost.city = BaseApplication.BasePreferences.getaddress();
                    videoPlayDetailPost.keywords = getIntent().getStringExtra("keywords");
                    videoPlayDetailPost.live_type = getIntent().getStringExtra("live_type");
                    videoPlayDetailPost.execute();
                }
                if (rv.canScrollVertically(-1)) {
                    Log.i("1212", "direction -1: true");
                } else {
                    // Every call after the first at the top edge loads upId, because ifTop is
                    // never reset to 0.
                    if (ifTop == 1) {
                        videoPlayDetailPost.video_id = upId;
                        videoPlayDetailPost.user_id = BaseApplication.BasePreferences.readUid();
                        videoPlayDetailPost.type = getIntent().getStringExtra("ifCity");
                        videoPlayDetailPost.city = BaseApplication.BasePreferences.getaddress();
                        videoPlayDetailPost.keywords = getIntent().getStringExtra("keywords");
                        videoPlayDetailPost.live_type = getIntent().getStringExtra("live_type");
                        videoPlayDetailPost.execute();
                    }
                    ifTop = 1;
                    Log.i("1212", "滑动到顶部");
                }
            }
        });
        // The snap helper settles each fling on one item, so the list comes to rest on a single
        // video.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Likes use the id of the video now on screen.
            case R.id.rl_zan:
                zanPost.member_id = BaseApplication.BasePreferences.readUid();
                zanPost.video_id = currentId;
                zanPost.execute();
                break;
            case R.id.rl_talk:
                // Opening comments loads the list for the current video and puts rl_bottom into
                // comment mode: rv_talk and et_video are shown, rl_quxiao and ll_share are hidden.
                videoTalkListPost.member_id = BaseApplication.BasePreferences.readUid();
                videoTalkListPost.type = videoType;
                videoTalkListPost.video_id = currentId;
                videoTalkListPost.execute();
                rl_bottom.setVisibility(View.VISIBLE);
                rv_talk.setVisibility(View.VISIBLE);
                et_video.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
                tv_bottom_title.setText("评论");
                break;
            // Both share buttons build the same parameters and differ only in the target platform.
            // The link carries the id of the video on screen, and the listeners ignore every outcome.
            case R.id.rl_wx:
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("应用分享");
                sp.setImageUrl("http://zhengshi.app.example/logo.jpg");
                sp.setText("您的好友分享一个视频");
                /*这里放视频地址*/
                sp.setUrl("http://test.app.example/index.php/mobile/live/get_video/id/" + currentId);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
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
                wechat.share(sp);
                break;
            case R.id.rl_pyq:
                Platform.ShareParams sp1 = new Platform.ShareParams();
                sp1.setShareType(Platform.SHARE_TEXT);
                sp1.setShareType(Platform.SHARE_WEBPAGE);
                sp1.setTitle("应用分享");
                sp1.setImageUrl("http://zhengshi.app.example/logo.jpg");
                sp1.setText("您的好友分享一个视频");
                /*这里放视频地址*/
                sp1.setUrl("http://test.app.example/index.php/mobile/live/get_video/id/" + currentId);
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                moments.setPlatformActionListener(new PlatformActionListener() {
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
                moments.share(sp1);
                break;
            case R.id.iv_bottom_close:
                // Closes rl_bottom in either mode; the child views keep their visibility until the
                // next mode switch.
                rl_bottom.setVisibility(View.GONE);
                break;
            case R.id.rl_car:
                // The car panel opens at once, and its list fills in when videoCarPost returns.
                videoCarPost.video_id = currentId;
                videoCarPost.execute();
                rl_bottom_car.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_bottom_car_close:
                rl_bottom_car.setVisibility(View.GONE);
                break;
            case R.id.rl_jubao:
                // jubao is sent for currentId with the fixed type "2"; the only feedback is a
                // toast.
                juBaoPost.member_id = BaseApplication.BasePreferences.readUid();
                juBaoPost.live_id = currentId;
                juBaoPost.type = "2";
                juBaoPost.execute();
                break;
            case R.id.rl_share:
                // Share mode is the reverse of comment mode: rl_quxiao and ll_share are shown,
                // rv_talk and et_video are hidden, and no request is made.
                tv_bottom_title.setText("分享");
                rl_bottom.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
                rv_talk.setVisibility(View.GONE);
                et_video.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
