/*
 * Shows a searchable two-column grid of videos and live streams, with an auto-turning banner and a
 * row of category tabs above it. Every refresh copies the same filter state into the one shared
 * videoListPost and executes it: typeTitle ("1" or "2"), typeTop (the selected category id), the
 * saved address and the trimmed search text. The success callback refills the tab lists and the
 * adapter. It builds the tabs and banner only on the first response. Header clicks, tab selection,
 * voice dictation, returning from another screen, onResume and becoming visible all start a
 * refresh. Adapter and banner clicks open the detail or play screen and pass the current filter
 * along as extras.
 */
package com.lc.exstreet.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.MyCollectActivity;
import com.lc.exstreet.user.activity.ShopRuZhuActivity;
import com.lc.exstreet.user.activity.VideoDetailActivity;
import com.lc.exstreet.user.activity.VideoPlayActivity;
import com.lc.exstreet.user.activity.WebHtmlActivity;
import com.lc.exstreet.user.adapter.VideoAdapter;
import com.lc.exstreet.user.conn.DictationResult;
import com.lc.exstreet.user.conn.MemberInfoAsyGet;
import com.lc.exstreet.user.conn.VideoListPost;
import com.lc.exstreet.user.dialog.TalkDialog;
import com.lc.exstreet.user.entity.DefaultEvent;
import com.lc.exstreet.user.entity.VideoList;
import com.lc.exstreet.user.entity.VideoTabBean;
import com.lc.exstreet.user.view.banner.CustomBanner;
import com.lc.exstreet.user.view.banner.HomeBannerEntity;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click handler for the header views and buttons wired in onActivityCreated, so
 * every one of those clicks is routed through the switch in onClick.
 */
public class VideoFragment extends AppV4Fragment implements View.OnClickListener {

    @BoundView(R.id.iv_kaibo_code)
    TextView iv_kaibo_code;
    @BoundView(R.id.et_search)
    EditText et_search;

    @BoundView(R.id.rv)
    private RecyclerView rv;
    private VideoAdapter adapter;
    @BoundView(R.id.view_left)
    private View view_left;
    @BoundView(R.id.view_right)
    private View view_right;
    @BoundView(R.id.tv_left)
    private TextView tv_left;
    @BoundView(R.id.tv_right)
    private TextView tv_right;
    @BoundView(R.id.rl_left)
    private RelativeLayout rl_left;
    @BoundView(R.id.rl_right)
    private RelativeLayout rl_right;
    @BoundView(R.id.iv_more)
    ImageView iv_more;
    @BoundView(R.id.tv_search)
    ImageView tv_search;
    @BoundView(R.id.tb)
    private TabLayout tb;
    @BoundView(R.id.tv_no_video)
    TextView tv_no_video;
    @BoundView(R.id.cb)
    private CustomBanner cb;
    /**
     * Banner entries built from the first successful list response and handed to banner(); they
     * are never rebuilt on later responses.
     */
    private List<HomeBannerEntity> list;
    private HomeBannerEntity entity;
    /**
     * Category tabs taken from type_list_four, refilled on every response; tab position k
     * corresponds to index k here because the tabs were added in this list's order.
     */
    List<VideoTabBean> data = new ArrayList<>();
    /**
     * Entries taken from type_list, cleared and refilled on every successful response.
     */
    List<VideoTabBean> dataAll = new ArrayList<>();
    /**
     * Stays 1 until the first successful response has built the tabs and banner, then becomes 2.
     * With four entries in type_list_four, the first response adds four tabs. Later responses skip
     * that branch, so the tab count stays at four rather than growing to eight.
     */
    int ifFirst=1;
        @BoundView(R.id.tv_top_one)
    TextView tv_top_one;
    @BoundView(R.id.tv_top_two)
    TextView tv_top_two;
    @BoundView(R.id.tv_top_three)
    TextView tv_top_three;
        @BoundView(R.id.iv_voice)
    private ImageView iv_voice;
    /**
     * Either "1" or "2"; it decides which of the two header labels is highlighted, is sent as the
     * request type and is passed to detail screens as the "ifCity" extra.
     */
    private String typeTitle="1";
    /**
     * Id of the selected category tab, sent as live_type; it starts at "0" and changes in
     * setStatus or when onActivityResult receives an id.
     */
    private String typeTop="0";
    private TalkDialog talkDialog;
    /**
     * Dictation engine created in voice(); it must exist before the voice button is tapped and is
     * released in onDestroy.
     */
    private SpeechRecognizer mIat;
    private int click;

    @Override
    protected int layoutId() {
        return R.layout.fragment_video;
    }

    /**
     * Created once and reused for every refresh, so fields such as user_id keep their last
     * assigned value across execute calls unless overwritten.
     */
    private VideoListPost videoListPost = new VideoListPost(new AsyCallBack<VideoList>() {
        @Override
        public void onSuccess(String toast, int type, VideoList o) throws Exception {
            // Both lists are cleared first so that repeated responses replace the tab data instead
            // of appending to it.
            data.clear();
            dataAll.clear();
            for (int i = 0; i < o.getData().getType_list_four().size(); i++) {
                VideoTabBean typeBean = new VideoTabBean();
                typeBean.setId(o.getData().getType_list_four().get(i).getId()+"");
                typeBean.setName(o.getData().getType_list_four().get(i).getTitle());
                data.add(typeBean);
            }
            if (ifFirst == 1) {
                for (int i = 0; i < data.size(); i++) {
                    tb.addTab(tb.newTab().setText(data.get(i).getName()));
                }
                // A zero indicator height hides the underline; the selected tab is instead marked
                // by the size and boldness set in getViewTb and setStatus.
                tb.setSelectedTabIndicatorHeight(0);
                // Must run after the tabs above are added, because getViewTb looks tabs up by
                // index and attaches a custom view to each.
                getViewTb(data);
                ifFirst = 2;
                    // 获取到轮播的集合，赋值给实体类，再赋值到对应轮播图地址
                    list = new ArrayList<>();
                    for (int i = 0; i < o.getData().getBanner().size(); i++) {
                        entity = new HomeBannerEntity();
                        entity.setPicurl(o.getData().getBanner().get(i).getPicUrl());
                        // The id is copied only when the banner has a detail object. The live
                        // fields below also need skip_type to be "live", so for other banners they
                        // keep the entity's defaults.
                        entity.setType(o.getData().getBanner().get(i).getSkip_type());
                        if (o.getData().getBanner().get(i).getDetail() != null) {
                            entity.setId(o.getData().getBanner().get(i).getDetail().getId()+"");
                        }
                        if (o.getData().getBanner().get(i).getSkip_type().equals("live")&&
                        o.getData().getBanner().get(i).getDetail()!=null) {
                            entity.setLive_id(o.getData().getBanner().get(i).getDetail().getLive_id());
                            entity.setNeed_pw(o.getData().getBanner().get(i).getDetail().getNeed_pw());
                            entity.setRoom_id(o.getData().getBanner().get(i).getDetail().getRoom_id()+"");
                            entity.setUser_id(o.getData().getBanner().get(i).getDetail().getUser_id()+"");
                        }
                        list.add(entity);
                    }
                    banner(cb, list);
            }
            // Removing old listeners before adding one keeps a single listener. Otherwise each
            // response would add another, and one tab tap would fire one request per response
            // received so far.
            tb.clearOnTabSelectedListeners();
            tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    //选中
                    setStatus(tab, data);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting the current tab also restyles it and re-runs the request, so tapping
                // the active tab acts as a refresh.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    setStatus(tab, data);
                }
            });
            for (int i = 0; i < o.getData().getType_list().size(); i++) {
                VideoTabBean typeTitleBean = new VideoTabBean();
                typeTitleBean.setId(o.getData().getType_list().get(i).getId()+"");
                typeTitleBean.setName(o.getData().getType_list().get(i).getTitle());
                dataAll.add(typeTitleBean);
            }

            // The adapter is created in onActivityCreated before the first execute, so it already
            // exists when this callback runs.
            adapter.setData(o.getData().getVideo_list());
            // The empty-state text is shown only when the returned video list has no entries.
            if(o.getData().getVideo_list().size()>0){
                tv_no_video.setVisibility(View.GONE);
            }else{
                tv_no_video.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_top_one.setOnClickListener(this);
        tv_top_two.setOnClickListener(this);
        tv_top_three.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_kaibo_code.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        rl_right.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_search.setOnClickListener(this);
           // The adapter must be set up before videoListPost.execute below, because the success
           // callback writes into it.
           adapter = new VideoAdapter(getContext(), null);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv.setAdapter(adapter);
        // Nested scrolling is turned off so the grid scrolls together with the surrounding page
        // instead of by itself.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(manager);
        // user_id is assigned only when a token is stored. Because the request object is reused,
        // later refreshes send the uid read here.
        if(BaseApplication.BasePreferences.getToken()!= null) {
            videoListPost.user_id = BaseApplication.BasePreferences.readUid();
        }
        videoListPost.city = BaseApplication.BasePreferences.getaddress();
        videoListPost.keywords = et_search.getText().toString().trim();
        videoListPost.type = typeTitle;
        videoListPost.live_type =typeTop;
        // The list and member info are requested here, and onResume requests the list again, so
        // the first display issues both list requests.
        videoListPost.execute();
        memberInfoAsyGet.execute();
        adapter.setClick(new VideoAdapter.click() {
            @Override
            public void jumpVideo(String id) {
                // The play screen receives the current header choice, search text and category so
                // it can continue with the same filter.
                startActivity(new Intent(getActivity(), VideoPlayActivity.class).putExtra("id",id).
                        putExtra("ifCity",typeTitle).
                        putExtra("keywords",et_search.getText().toString().trim()).
                        putExtra("live_type",typeTop));
            }
        });
                adapter.setClickZhibo(new VideoAdapter.clickZhibo() {
            @Override
            public void jumpZhibo(String item_idd, String id, String live_id, String head_url, String type, String userid, String shopid) {
                // Opens the detail screen with the item's ids, image and type from the adapter,
                // plus the same filter extras the play screen receives.
                startActivity(new Intent(getActivity(), VideoDetailActivity.class).
                        putExtra("id2",item_idd).
                        putExtra("id",id).
                        putExtra("live_id",live_id).
                        putExtra("img",head_url).
                        putExtra("type",type).
                        putExtra("userId",userid).
                        putExtra("shopId",shopid).
                        putExtra("ifCity",typeTitle).
                        putExtra("keywords",et_search.getText().toString().trim())
                        .putExtra("live_type",typeTop));
            }
        });
        // voice() must run before the listener below can use mIat.
        voice();
        // A view keeps only one click listener, so this replaces the fragment-wide handler
        // registered for iv_voice above; voice taps never reach onClick.
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click=1;
                // A new dialog and a new RecognizerListener are made for each tap, so resultJson
                // starts again from "[" for every dictation session.
                talkDialog = new TalkDialog(getContext());
                mIat.startListening(new RecognizerListener() {
                    String resultJson = "[";
                    @Override
                    public void onBeginOfSpeech() {
                        talkDialog.show();
                    }

                    @Override
                    public void onEndOfSpeech() {
                        click=2;
                        talkDialog.dismiss();
                    }

                    @Override
                    public void onResult(RecognizerResult recognizerResult, boolean b) {
                        // Partial results are joined into a JSON array text. Each non-final piece
                        // is followed by a comma and the final piece closes the bracket. Pieces A
                        // then B, with B final, give "[A,B]", which Gson then parses as a list.
                        if (!b) {
                            resultJson += recognizerResult.getResultString() + ",";
                        } else resultJson += recognizerResult.getResultString() + "]";
                        if (b) {
                            Gson gson = new Gson();
                            List<DictationResult> list = gson.fromJson(resultJson, new TypeToken<List<DictationResult>>() {
                            }.getType());
                            String resultStr = "";
                            for (int i = 0; i < list.size() - 1; i++) {
                                resultStr += list.get(i).toString();
                            }
                            // The recognized text is placed in the search box and sent as the
                            // keywords, so the list filters by what was spoken.
                            et_search.setText(resultStr);
                            videoListPost.city = BaseApplication.BasePreferences.getaddress();
                            videoListPost.keywords = resultStr;
                            videoListPost.type = typeTitle;
                            videoListPost.live_type =typeTop;
                            videoListPost.execute();
                        }
                    }

                    @Override
                    public void onError(SpeechError speechError) {
                        // On a recognition error the message is shown and the dialog is closed; no
                        // request is made.
                        Toast.makeText(getActivity(), speechError.toString(), Toast.LENGTH_SHORT).show();
                        talkDialog.dismiss();
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {

                    }

                    @Override
                    public void onVolumeChanged(int i, byte[] bytes) {

                    }
                });
            }
        });
    }
    private void voice() {
        // Sets dictation domain, Chinese language and Mandarin accent, and records the captured
        // audio as a wav file under the external storage msc folder.
        mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
        // 设置参数
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin\u00a0");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/mIat.wav");
    }

    @Override
    public void onDestroy() {
        if (mIat != null) {
            // The recognizer is cancelled before it is destroyed, which stops any session still
            // listening. It is then nulled so nothing uses the released engine.
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
        super.onDestroy();
    }

    /**
     * Activity的回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled, and the returned intent must carry an
        // "id" extra that becomes the new category filter.
        if (requestCode == 1009 && resultCode == 1008) {
            typeTop = data.getStringExtra("id");
            // 搜索
            videoListPost.city = BaseApplication.BasePreferences.getaddress();
            videoListPost.keywords = et_search.getText().toString().trim();
            videoListPost.type = typeTitle;
            videoListPost.live_type = typeTop;
            videoListPost.execute();
            // Member info is also refreshed, so stored nickname and avatar are updated after
            // returning.
            memberInfoAsyGet.execute();
}


    }

    @Override
    public void onClick(View v) {
              switch (v.getId()) {
            case R.id.iv_kaibo_code:
                // The callback runs only for a logged-in user. A stored shop state of "2" opens
                // the shop entry screen and any other state opens the web page screen.
                LoginRegisterActivity.CheckLoginStartActivity(getActivity(), new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String Uid) {
                        if (BaseApplication.BasePreferences.getShopState().equals("2")) {
                            //已经申请入住，等待审核
                            startActivity(new Intent(getActivity(), ShopRuZhuActivity.class));
                        } else { //没有申请入住
                            startActivity(new Intent(getActivity(), WebHtmlActivity.class));
                        }
                    }
                });
                      break;
                  case R.id.iv_more:
                              // Broadcasts a "fenlei" event on the default EventBus; whichever
                              // subscriber handles that event decides what happens.
                              EventBus.getDefault().post(DefaultEvent.getInstance("fenlei"));
                      break;
                  case R.id.tv_search:
                          // 搜索
                          videoListPost.city = BaseApplication.BasePreferences.getaddress();
                          // Re-runs the request with the current header choice, category and
                          // trimmed search text.
                          videoListPost.keywords = et_search.getText().toString().trim();
                          videoListPost.type = typeTitle;
                          videoListPost.live_type =typeTop;
                          videoListPost.execute();
                          break;
                  // tv_top_one and rl_left do the same work. Both select header "1", bold the
                  // first label, highlight the left label with its underline, and reload.
                  case R.id.tv_top_one:
                          tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
                          tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                          tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                          typeTitle = "1";
                          tv_left.setTextColor(getResources().getColor(R.color.colorAccent));
                          view_left.setVisibility(View.VISIBLE);
                          tv_right.setTextColor(getResources().getColor(R.color.c_333333));
                          view_right.setVisibility(View.GONE);
                          videoListPost.city = BaseApplication.BasePreferences.getaddress();
                          videoListPost.keywords = et_search.getText().toString().trim();
                          videoListPost.type = typeTitle;
                          videoListPost.live_type = typeTop;
                          videoListPost.execute();
                          break;
                  case R.id.rl_left:
                      tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
                      tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                      tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                          typeTitle = "1";
                          tv_left.setTextColor(getResources().getColor(R.color.colorAccent));
                          view_left.setVisibility(View.VISIBLE);
                          tv_right.setTextColor(getResources().getColor(R.color.c_333333));
                          view_right.setVisibility(View.GONE);
                          videoListPost.city = BaseApplication.BasePreferences.getaddress();
                          videoListPost.keywords = et_search.getText().toString().trim();
                          videoListPost.type = typeTitle;
                          videoListPost.live_type = typeTop;
                          videoListPost.execute();
                      break;
                  // Opens the collection screen through the base fragment's startVerifyActivity
                  // instead of changing the list filter.
                  case R.id.tv_top_three:
                      startVerifyActivity(MyCollectActivity.class);
                          break;
                  // tv_top_two and rl_right do the same work. Both select header "2", bold the
                  // second label, highlight the right label with its underline, and reload.
                  case R.id.tv_top_two:
                          tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                          tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
                          tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                          typeTitle = "2";
                          tv_left.setTextColor(getResources().getColor(R.color.c_333333));
                          view_left.setVisibility(View.GONE);
                          view_right.setVisibility(View.VISIBLE);
                          tv_right.setTextColor(getResources().getColor(R.color.colorAccent));
                          videoListPost.city = BaseApplication.BasePreferences.getaddress();
                          videoListPost.keywords = et_search.getText().toString().trim();
                          videoListPost.type = typeTitle;
                          videoListPost.live_type = typeTop;
                          videoListPost.execute();
                          break;
                  case R.id.rl_right:
                          tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                          tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
                          tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                typeTitle = "2";
                tv_left.setTextColor(getResources().getColor(R.color.c_333333));
                view_left.setVisibility(View.GONE);
                view_right.setVisibility(View.VISIBLE);
                tv_right.setTextColor(getResources().getColor(R.color.colorAccent));
                videoListPost.city = BaseApplication.BasePreferences.getaddress();
                videoListPost.keywords = et_search.getText().toString().trim();
                videoListPost.type = typeTitle;
                videoListPost.live_type = typeTop;
                videoListPost.execute();
                          break;
                  }
    }

    /**
     * Saves the member's nickname and avatar into preferences on success; no onFail is overridden
     * here.
     */
    private MemberInfoAsyGet memberInfoAsyGet = new MemberInfoAsyGet(new AsyCallBack<MemberInfoAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberInfoAsyGet.Info info) throws Exception {
            BaseApplication.BasePreferences.saveUsername(info.nickname);
            BaseApplication.BasePreferences.saveAvatar(info.avatar);
        }
    });
        private void banner(CustomBanner cb, List<HomeBannerEntity> bannerlist) {
        // The placeholder background is removed only when there is at least one banner, so an
        // empty list keeps it.
        if (bannerlist.size() > 0)
            cb.setBackground(null);

        // Each page gets a stretched ImageView, and Glide fills it from the entry's banner URL
        // whenever the page is bound.
        cb.setPages(
                new CustomBanner.ViewCreator<HomeBannerEntity>() {
                    @Override
                    public View createView(Context context, int position) {
                        //设置轮播图ImageView
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        return imageView;
                    }
                    @Override
                    public void updateUI(Context context, View view, int position, HomeBannerEntity data) {
                        //加载轮播图图片
                        Glide.with(context).load(data.getBannerUrl()).into((ImageView) view);
                    }
                }, bannerlist);
        cb.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // Only logs the page position while scrolling; selection and scroll state
                        // changes do nothing.
                        Log.d("HomeFragment8", "i:" + i);
                    }
                    @Override
                    public void onPageSelected(int i) {
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
        cb.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object o) {
                // Live banners open the detail screen with the banner's live ids. All other types
                // open the play screen with just the id. Both ignore the current filter and always
                // pass "2", empty keywords and "0".
                if (bannerlist.get(position).getType().equals("live")) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).
                        putExtra("id2",bannerlist.get(position).getUser_id()).
                        putExtra("id",bannerlist.get(position).getId()).
                        putExtra("live_id",bannerlist.get(position).getLive_id()).
                        putExtra("img","").
                        putExtra("type","2").//   1视频     2直播
                        putExtra("userId",bannerlist.get(position).getRoom_id()).
                        putExtra("shopId","").
                        putExtra("ifCity","2").
                        putExtra("keywords","")
                        .putExtra("live_type","0"));
                }else{
                    startActivity(new Intent(getActivity(), VideoPlayActivity.class).
                        putExtra("id",bannerlist.get(position).getId())
                    .putExtra("ifCity","2")
                            .putExtra("keywords","")
                            .putExtra("live_type","0"));
                }
            }
        });
        // Automatic page turning starts only after the pages and listeners are in place, with 2000
        // as the turning interval argument.
        cb.startTurning(2000);
    }
        /**
         * Expects one tab already added for each entry in data, and at least one. The first tab is
         * styled as selected at size 15 and bold to match what setStatus applies later.
         */
        private void getViewTb(List<VideoTabBean> data) {
        //设置TabLayout标签的内容
        for (int i = 0; i < data.size(); i++) {
            // Inflated with a null parent because the tab adopts it as its custom view on the next
            // lines.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, null);
            TextView textView = view.findViewById(R.id.tv_tab);
            textView.setText(data.get(i).getName());
            tb.getTabAt(i).setCustomView(view);
        }
        ((TextView) tb.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) tb.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).setTextSize(15);
        ((TextView) tb.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getPaint().setFakeBoldText(true);
    }

    /**
     * Walks every tab and styles only the tapped position as selected, at size 15 and bold; all
     * others become size 13 and not bold. Text stays white in both cases. With three tabs and the
     * second tapped, index 1 is enlarged and a request is sent with data.get(1)'s id.
     */
    private void setStatus(TabLayout.Tab tab, List<VideoTabBean> data) {
        for (int k = 0; k < tb.getTabCount(); k++) {
            if (k == tab.getPosition()) {
                ((TextView) tb.getTabAt(k).getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) tb.getTabAt(k).getCustomView().findViewById(R.id.tv_tab)).setTextSize(15);
                ((TextView) tb.getTabAt(k).getCustomView().findViewById(R.id.tv_tab)).getPaint().setFakeBoldText(true);
                // The request is sent inside the loop only for the matching index, so one tap
                // produces exactly one request.
                typeTop = data.get(k).getId();
                videoListPost.city = BaseApplication.BasePreferences.getaddress();
                videoListPost.keywords = et_search.getText().toString().trim();
                videoListPost.type = typeTitle;
                videoListPost.live_type = typeTop;
                videoListPost.execute();
            } else {
                ((TextView) tb.getTabAt(k).getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) tb.getTabAt(k).getCustomView().findViewById(R.id.tv_tab)).setTextSize(13);
                ((TextView) tb.getTabAt(k).getCustomView().findViewById(R.id.tv_tab)).getPaint().setFakeBoldText(false);
            }
        }
    }
      @Override
    public void onResume() {
          super.onResume();

          // Any typeTitle other than "1" is treated as "2" and rewritten to "2". The header
          // styling and the list are therefore restored on every resume.
          if(typeTitle.equals("1")){
              tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
              tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              typeTitle = "1";
              tv_left.setTextColor(getResources().getColor(R.color.colorAccent));
              view_left.setVisibility(View.VISIBLE);
              tv_right.setTextColor(getResources().getColor(R.color.c_333333));
              view_right.setVisibility(View.GONE);
              videoListPost.city = BaseApplication.BasePreferences.getaddress();
              videoListPost.keywords = et_search.getText().toString().trim();
              videoListPost.type = typeTitle;
              videoListPost.live_type =typeTop;
              videoListPost.execute();
          }else{
              tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
              tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              typeTitle = "2";
              tv_left.setTextColor(getResources().getColor(R.color.c_333333));
              view_left.setVisibility(View.GONE);
              view_right.setVisibility(View.VISIBLE);
              tv_right.setTextColor(getResources().getColor(R.color.colorAccent));
              videoListPost.city = BaseApplication.BasePreferences.getaddress();
              videoListPost.keywords = et_search.getText().toString().trim();
              videoListPost.type = typeTitle;
              videoListPost.live_type = typeTop;
              videoListPost.execute();
          }

    }

      @Override
    public void onHiddenChanged(boolean hidden) {
          super.onHiddenChanged(hidden);
                  // Showing and hiding a fragment does not call onResume, so this branch repeats
                  // the onResume refresh when the fragment becomes visible again. It also reloads
                  // member info.
                  if (!isHidden()) {
          if(typeTitle.equals("1")){
              tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
              tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              typeTitle = "1";
              tv_left.setTextColor(getResources().getColor(R.color.colorAccent));
              view_left.setVisibility(View.VISIBLE);
              tv_right.setTextColor(getResources().getColor(R.color.c_333333));
              view_right.setVisibility(View.GONE);
              videoListPost.city = BaseApplication.BasePreferences.getaddress();
              videoListPost.keywords = et_search.getText().toString().trim();
              videoListPost.type = typeTitle;
              videoListPost.live_type =typeTop;
              videoListPost.execute();
          }else{
              tv_top_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              tv_top_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 粗体
              tv_top_three.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
              typeTitle = "2";
              tv_left.setTextColor(getResources().getColor(R.color.c_333333));
              view_left.setVisibility(View.GONE);
              view_right.setVisibility(View.VISIBLE);
              tv_right.setTextColor(getResources().getColor(R.color.colorAccent));
              videoListPost.city = BaseApplication.BasePreferences.getaddress();
              videoListPost.keywords = et_search.getText().toString().trim();
              videoListPost.type = typeTitle;
              videoListPost.live_type = typeTop;
              videoListPost.execute();
          }
              memberInfoAsyGet.execute();
          }

      }
}
