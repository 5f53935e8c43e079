/*
 * Drives the home screen: it loads the home feed for the district held in xian through the
 * reusable IndexIndexGet request and hands the returned list to HomeAdapter. That request runs
 * again on resume, on pull-to-refresh, on several EventBus events and on an app data-change
 * callback. The title bar offers search, a camera scanner, city selection and a login-gated shop
 * entry. Scanner results are routed by content to a barcode product lookup, a web link or one of
 * two payment screens, and a voice button starts dictation whose final text opens a goods search.
 * When the feed reports city_status 2, a non-cancelable dialog makes the user pick a province,
 * city and district from AreaListApi and save it through AreaSaveApi.
 */
package com.lc.exstreet.user.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.GoodListActivity;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.MyOrderActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.QRCodePayAty;
import com.lc.exstreet.user.activity.QRCodePayPersonAty;
import com.lc.exstreet.user.activity.SearchActivity;
import com.lc.exstreet.user.activity.SelectCityActivity;
import com.lc.exstreet.user.activity.ShopRuZhuActivity;
import com.lc.exstreet.user.activity.WebHtmlActivity;
import com.lc.exstreet.user.adapter.HomeAdapter;
import com.lc.exstreet.user.bean.EventHome;
import com.lc.exstreet.user.bean.EventMsg1;
import com.lc.exstreet.user.conn.AreaListApi;
import com.lc.exstreet.user.conn.AreaSaveApi;
import com.lc.exstreet.user.conn.DictationResult;
import com.lc.exstreet.user.conn.EWMSearchList;
import com.lc.exstreet.user.conn.EWMSearchPost;
import com.lc.exstreet.user.conn.IndexIndexGet;
import com.lc.exstreet.user.dialog.TalkDialog;
import com.lc.exstreet.user.entity.EventMsg;
import com.lc.exstreet.user.entity.EventState;
import com.lc.exstreet.user.view.HomeTitleView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.permission.PermissionsActivity;
import com.zcx.helper.secret.SecretAESDESede;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AppV4Fragment {

    /**
     * Shortcut to the order list; each successful feed load sets its visibility from info.fstyle
     * and its click handler.
     */
    @BoundView(isClick = true, value = R.id.new_rl)
    RelativeLayout newRl;
    /**
     * Set to 1 when the voice button is tapped and to 2 when the recognizer reports the end of
     * speech.
     */
    private int click;
    /**
     * Page number sent with the initial load and with pull-to-refresh; loading more is disabled,
     * so nothing here moves it past 1.
     */
    private int pagenum = 1;
    /**
     * One Dialog instance, created in onActivityCreated and given the area-selection layout
     * whenever a feed load returns city_status 2.
     */
    private Dialog dialog;
    /**
     * Looked up again each time the area dialog is built; the picker writes the chosen province,
     * city and district into it.
     */
    private TextView tvSelectArea;
    @BoundView(R.id.home_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.iv_voice)
    private ImageView iv_voice;

    private HomeAdapter homeAdapter;
    @BoundView(R.id.home_home_title)
    private HomeTitleView homeTitleView;

    @BoundView(R.id.shop_header)
    RoundedImageView headerIv;
    private TalkDialog talkDialog;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;

    private String city = "";
    /**
     * District name sent as the city field of every feed request; it is read from preferences at
     * startup and replaced by events or by the area picker.
     */
    private String xian = "";

    private String shopState;
    // 省
    private ArrayList<String> options1Items = new ArrayList<>();
    // 市
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    // 区
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Rebuilt from the three option lists on every successful AreaListApi response.
     */
    private OptionsPickerView pvOptions;

    /**
     * Both city and xian take msg.id; the value is shown in the title and saved, so
     * onActivityCreated reads it back next time, but no reload happens here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        city = msg.id;
        xian = msg.id;
        homeTitleView.setTitlePoi(xian);
        BaseApplication.BasePreferences.saveAddress1(xian);
    }


    /**
     * Reloads the feed with the currently stored uid; because indexIndexGet is reused, this uid
     * stays on it for later refreshes and for the area save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMsg1 msg) {
        indexIndexGet.uid = BaseApplication.BasePreferences.readUid();
        indexIndexGet.city = xian;
        indexIndexGet.execute(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventHome msg) {
        refresh();
    }

    /**
     * Only the city field is reset, so pagenum and uid keep whatever earlier calls set on the
     * shared request.
     */
    private void refresh() {
        Log.e("----?>>xian 000",indexIndexGet.city+"///");
        indexIndexGet.city = xian;
        indexIndexGet.execute(getContext(), true);


    }

    /**
     * Runs after onActivityCreated on first display, so the feed request is issued from both
     * places then, and again on every later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered before any subscriber can fire and unregistered in onDestroy; all handlers
        // here are delivered on the main thread.
        EventBus.getDefault().register(this);
        super.onActivityCreated(savedInstanceState);
        dialog = new Dialog(getContext());
        xian = BaseApplication.BasePreferences.readAddress1();
        // With no saved district, a fixed default district name is used so the first request
        // always carries a city.
        if (TextUtils.isEmpty(xian)) {

            xian = "白塔区";
        }
        homeTitleView.setTitlePoi(xian);
        // CallBakc turns an app data-change notice into recyclerView.refresh(), which ends in the
        // onRefresh listener below.
        setAppCallBack(new CallBakc());

        // Only pull-to-refresh is active; onLoadMore is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(homeAdapter = new HomeAdapter(this));
        LinearLayoutManager layoutManager;
        // The adapter supplies the vertical layout manager, which is also passed to the title view
        // so it can react to scrolling.
        recyclerView.setLayoutManager(layoutManager = (LinearLayoutManager) homeAdapter.verticalLayoutManager(getActivity()));
        // Pull-to-refresh reruns the feed request; the request's onEnd calls refreshComplete to
        // stop the spinner.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                indexIndexGet.pagenum = pagenum;
                indexIndexGet.city = xian;
                indexIndexGet.execute(getActivity(), false);
            }

            @Override
            public void onLoadMore() {
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so older devices use the
        // RecyclerView scroll listener; both paths just notify the title view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    homeTitleView.onScroll();
                }
            });
        } else {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    homeTitleView.onScroll();
                }
            });
        }
        homeTitleView.setLayoutManager(layoutManager);
        // Callback names do not match the actions: onOther opens search, onMessage opens the
        // scanner, onQR opens city selection and onVideo opens the shop pages.
        homeTitleView.setOnTitleCallBack(new HomeTitleView.OnTitleCallBack() {
            @Override
            public void onOther() {
                startVerifyActivity(SearchActivity.class);
            }

            @Override
            public void onMessage() {
                // Camera permission is requested first; the scanner result returns to
                // onActivityResult under request code 106.
                PermissionsActivity.StartActivity(new String[]{Manifest.permission.CAMERA}, new PermissionsActivity.PermissionsCallBack() {
                    @Override
                    public void onSuccess() {
                        startActivityForResult(new Intent(getContext(), CaptureActivity.class), 106);
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(getActivity(), "请开启相机权限", Toast.LENGTH_SHORT).show();
                        super.onFail();
                    }
                });
            }

            @Override
            public void onQR() {
                getActivity().startActivity(new Intent(getActivity(), SelectCityActivity.class));
            }

            @Override
            public void onVideo() {
                // Runs only after login; shop state "2", saved from shop_status on each feed load,
                // opens the shop entry screen and any other value opens the web page.
                LoginRegisterActivity.CheckLoginStartActivity(getActivity(), new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String account) {
                        if (BaseApplication.BasePreferences.getShopState().equals("2")) {
                            startActivity(new Intent(getActivity(), ShopRuZhuActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), WebHtmlActivity.class));
                        }
                    }
                });

            }
        });

        indexIndexGet.pagenum = pagenum;
        indexIndexGet.city = xian;
        Log.e("----?>>xian",indexIndexGet.city+"////");

        // Initial load, issued with a what code of -100 that the request callbacks receive.
        indexIndexGet.execute(getActivity(), false, -100);


        // Must run before any voice tap, because the click handler calls mIat directly.
        voice();

        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = 1;
                // Each tap makes a fresh TalkDialog and a fresh listener, so the result buffer
                // starts again at "[" for every dictation session.
                talkDialog = new TalkDialog(getContext());

                mIat.startListening(new MyRecognizerListener());
            }
        });


    }

    /**
     * Sets up a dictation recognizer for Mandarin Chinese that also saves the recorded audio as a
     * wav file under external storage.
     */
    private void voice() {

        // 语音听写对象
        mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
        // 设置听写引擎
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin\u00a0");
        // 设置音频保存路径
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/mIat.wav");
    }

    /**
     * Shows TalkDialog from the start of speech until its end or an error, and gathers the result
     * packets into one JSON array string.
     */
    class MyRecognizerListener implements RecognizerListener {

        /**
         * Packets are joined into an array: packets A, B and final C give "[A,B,C]".
         */
        String resultJson = "[";

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            talkDialog.show();
        }

        @Override
        public void onEndOfSpeech() {
            click = 2;
            talkDialog.dismiss();

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {

            // b is true only for the final packet, which closes the array instead of adding a
            // comma.
            if (!b) {
                // 不是最后一包数据就叠加一下
                resultJson += recognizerResult.getResultString() + ",";
            } else {
                // 是最后一包数据就拼接终止符
                resultJson += recognizerResult.getResultString() + "]";
            }

            if (b) {
                // 如果最后一包，使用Gson解析一下
                List<DictationResult> resultList = new Gson().fromJson(resultJson, new TypeToken<List<DictationResult>>() {
                }.getType());
                String resultString = "";
                for (int i = 0; i < resultList.size() - 1; i++) {
                    resultString = resultString + resultList.get(i).toString();
                }
                GoodListActivity.StartActivity(getActivity(), "", resultString, "");

            }

        }

        @Override
        public void onError(SpeechError speechError) {
            // Shows the error text and closes the listening dialog.
            Toast.makeText(getActivity(), speechError.toString(), Toast.LENGTH_SHORT).show();
            talkDialog.dismiss();

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    }

    /**
     * Single request object reused by every load path; fields set before execute() remain on it
     * for the next call.
     */
    private IndexIndexGet indexIndexGet = new IndexIndexGet(new AsyCallBack<IndexIndexGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, IndexIndexGet.Info info) throws Exception {
            // Sets the push alias to the stored uid on each successful load.
            JPushInterface.setAlias(getContext(), 0, BaseApplication.BasePreferences.readUid());

            //存储商家状态
            BaseApplication.BasePreferences.saveShopState(info.shop_status + "");
            BaseApplication.BasePreferences.saveShopHtml(info.content + "");
            homeAdapter.setList(info.list);
            // Rebuilds the blocking area dialog on every load that reports status 2, resetting its
            // listeners on the same Dialog instance.
            if (info.city_status == 2) {
                dialog.setContentView(R.layout.dialog_area);
                dialog.setCancelable(false);
                TextView tel = (TextView) dialog.findViewById(R.id.tel);
                tel.setText(BaseApplication.BasePreferences.getPhone());
                tvSelectArea = (TextView) dialog.findViewById(R.id.bt_select_area);
                tvSelectArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the area tree; its success handler builds and shows the picker.
                        areaListApi.execute();
                    }
                });
                dialog.findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving requires a province, which is only set when the user confirms a
                        // picker choice.
                        if (TextUtils.isEmpty(areaSaveApi.province)) {
                            UtilToast.show("请您务必选择您的位置，以尽快为您配送");
                        } else {
                            // Copies the uid from the shared feed request, which holds whatever
                            // the EventMsg1 handler last set.
                            areaSaveApi.uid = indexIndexGet.uid;
                            areaSaveApi.execute();
                        }

                    }
                });
                dialog.show();
            }

            // fstyle 1 shows the order shortcut; any other value hides it.
            if (info.fstyle == 1) {
                newRl.setVisibility(View.VISIBLE);
            } else {
                newRl.setVisibility(View.GONE);
            }


            // The shop logo address is a fixed base with info.shoplogo appended.
            GlideLoader.getInstance().get(getActivity(), "http://shop.example/" + info.shoplogo, headerIv);

            newRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the order list with type "1".
                    startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type","1"));
                }
            });
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);

        }

        // Stops both list indicators when the request ends, whatever started it.
        @Override
        public void onEnd(String toast, int what) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }


    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Handles only the scanner request code 106; a missing intent or missing extras are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果

        if (requestCode == 106) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 means a decoded code; 2 shows a scan-failure toast.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    SecretAESDESede secretAESDESede = new SecretAESDESede("YOUR_DESEDE_KEY", "YOUR_DESEDE_IV", "DESede/CBC/PKCS7Padding");
                    // An all-digit string such as "12345" is taken as a barcode and looked up with
                    // the stored location; the product page opens on success.
                    if (isNumeric(result)) {
                        ewmSearchPost.bar_code = result;
                        ewmSearchPost.city = BaseApplication.BasePreferences.readLocCity();
                        ewmSearchPost.area = BaseApplication.BasePreferences.readLocArea();
                        ewmSearchPost.lat = BaseApplication.BasePreferences.readLat();
                        ewmSearchPost.lng = BaseApplication.BasePreferences.readLng();
                        ewmSearchPost.execute();
                    } else {
                        try {
                            Uri uri;
                            Intent intent;
                            // Anything else is decrypted with DESede/CBC; a decryption or
                            // substring error falls into the catch and shows the scan-failure
                            // toast.
                            String decrypted = secretAESDESede.decrypt(result);
                            // Longer texts may be web links: one starting with "http" opens in a
                            // viewer.
                            if (decrypted.length() > 5) {
                                if (decrypted.substring(0, 4).equals("http")) {
                                    intent = new Intent();
                                    uri = Uri.parse(decrypted);
                                    intent.setData(uri);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    getContext().startActivity(intent);

                                } else if (decrypted.substring(0, 2).equals("2_")) {
                                    String substring = decrypted.substring(decrypted.indexOf("_") + 1);
                                    if (substring.equals(BaseApplication.BasePreferences.readUid())) {
                                        UtilToast.show("不能扫自己的二维码");
                                    } else {
                                        Intent intent2 = new Intent(getActivity(), QRCodePayPersonAty.class);
                                        intent2.putExtra("s", substring);
                                        startActivity(intent2);
                                    }
                                } else {
                                    // Any other prefix, e.g. "7_15", sends "15" to the merchant
                                    // payment screen; with no underscore, indexOf gives -1, so the
                                    // whole text is used.
                                    String substring = decrypted.substring(decrypted.indexOf("_") + 1);
                                    if (substring.equals(BaseApplication.BasePreferences.readUid())) {
                                        UtilToast.show("不能扫自己的二维码");
                                    } else {
                                        Intent intent1 = new Intent(getContext(), QRCodePayAty.class);
                                        intent1.putExtra("s", substring);
                                        getContext().startActivity(intent1);
                                    }
                                }
                            } else {
                                // Short texts skip the link check; texts under two characters make
                                // substring throw, which ends in the failure toast.
                                if (decrypted.substring(0, 2).equals("2_")) {
                                    String substring = decrypted.substring(decrypted.indexOf("_") + 1);
                                    if (substring.equals(BaseApplication.BasePreferences.readUid())) {
                                        UtilToast.show("不能扫自己的二维码");
                                    } else {
                                        Intent intent2 = new Intent(getActivity(), QRCodePayPersonAty.class);
                                        intent2.putExtra("s", substring);
                                        startActivity(intent2);
                                    }

                                } else {
                                    String substring = decrypted.substring(decrypted.indexOf("_") + 1);
                                    if (substring.equals(BaseApplication.BasePreferences.readUid())) {
                                        UtilToast.show("不能扫自己的二维码");
                                    } else {
                                        Intent intent1 = new Intent(getContext(), QRCodePayAty.class);
                                        intent1.putExtra("s", substring);
                                        getContext().startActivity(intent1);

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UtilToast.show("扫码失败");
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    UtilToast.show("扫码失败");
                }


            }
        }
    }

    /**
     * Matches the whole string against digits only, so "" returns true and "12a" returns false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {

            return false;
        }

        return true;
    }

    /**
     * Barcode lookup started from a scan; success opens the product details for the returned
     * good_id.
     */
    private EWMSearchPost ewmSearchPost = new EWMSearchPost(new AsyCallBack<EWMSearchList>() {
        @Override
        public void onSuccess(String toast, int what, EWMSearchList info) throws Exception {
            NormalGoodDetailsActivity.StartActivity(getActivity(), "", info.getData().getGood_id() + "", "");
        }
    });

    /**
     * Sets the district from arg0 and reloads at once; unlike the EventMsg handler, it does not
     * save it to preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventState msg) {
        xian = msg.arg0;
        homeTitleView.setTitlePoi(xian);
        refresh();

    }


    /**
     * Stops the adapter's auto-scrolling, leaves EventBus and releases the recognizer if it was
     * created.
     */
    @Override
    public void onDestroy() {
        homeAdapter.stopAutoScroll();
        EventBus.getDefault().unregister(this);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();

    }


    /**
     * Turns the province → city → district tree into the three nested lists the picker needs, then
     * shows the picker.
     */
    private AreaListApi areaListApi = new AreaListApi(new AsyCallBack<List<AreaListApi.Data>>() {

        @Override
        public void onSuccess(String toast, int what, List<AreaListApi.Data> info) throws Exception {
            super.onSuccess(toast, what, info);

            // 重新加载时清空旧数据，避免重复
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();

            for (int i = 0; i < info.size(); i++) {//遍历省份
                options1Items.add(info.get(i).area_name);

                ArrayList<String> options2Item = new ArrayList<>();
                ArrayList<ArrayList<String>> options3item = new ArrayList<>();

                for (int c = 0; c < info.get(i).shi.size(); c++) {//遍历该省份的所有城市
                    options2Item.add(info.get(i).shi.get(c).area_name);

                    ArrayList<String> options3Item = new ArrayList<>();

                    // A city with no districts gets one "" entry, so every city has a third-level
                    // list and the picker indices stay aligned; choosing it sets the district to
                    // "".
                    if (info.get(i).shi.get(c).xian != null && info.get(i).shi.get(c).xian.size() > 0) {
                        for (int q = 0; q < info.get(i).shi.get(c).xian.size(); q++) {//遍历该城市的所有区县
                            options3Item.add(info.get(i).shi.get(c).xian.get(q).area_name);
                        }
                    } else {
                        options3Item.add("");
                    }
                    options3item.add(options3Item);
                }
                options2Items.add(options2Item);
                options3Items.add(options3item);
            }

            // The picked indices map back to names through the parallel lists; xian takes the
            // district, but the feed only uses it on the next reload.
            pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    areaSaveApi.province = options1Items.get(options1);
                    areaSaveApi.city = options2Items.get(options1).get(option2);
                    areaSaveApi.xian = options3Items.get(options1).get(option2).get(options3);
                    String tx2 = options1Items.get(options1)
                            + " " + options2Items.get(options1).get(option2)
                            + " " + options3Items.get(options1).get(option2).get(options3);
                    tvSelectArea.setText(tx2);
                    xian = options3Items.get(options1).get(option2).get(options3);

                }
            }).setTitleText("城市选择")//标题
                    .setContentTextSize(20)//设置滚轮文字大小
                    .setDividerColor(Color.parseColor("#e73c0a"))//设置分割线的颜色
                    .setBgColor(Color.WHITE)//设置选择器背景色
                    .setTitleBgColor(Color.parseColor("#e73c0a"))//标题背景色
                    .setTitleColor(Color.parseColor("#ffffff"))
                    .setCancelColor(Color.parseColor("#ffffff"))//取消
                    .setSubmitColor(Color.parseColor("#ffffff"))//确定
                    .setTextColorCenter(Color.BLACK)//中间字体颜色
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setLabels("", "", "")//设置选择的三级单位
                    .setOutSideColor(0)
                    .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                        @Override
                        public void onOptionsSelectChanged(int options1, int options2, int options3) {


                        }
                    }).isDialog(true)
                    .setOutSideCancelable(false)//是否点击范围外就关闭
                    .build();

            // The three lists are linked by index: options2Items.get(i) holds the cities of
            // province i, and options3Items.get(i).get(c) holds the districts of city c.
            pvOptions.setPicker(options1Items, options2Items, options3Items); //添加数据源
            pvOptions.show();


        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);


        }


    });
    /**
     * On success the blocking area dialog closes; on failure it stays open and the server message
     * is shown.
     */
    private AreaSaveApi areaSaveApi = new AreaSaveApi(new AsyCallBack<Object>() {

        @Override
        public void onSuccess(String toast, int what, Object info) throws Exception {
            super.onSuccess(toast, what, info);
            dialog.dismiss();
            UtilToast.show(toast);


        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);

        }


    });

    /**
     * Registered through setAppCallBack; a data change triggers a pull-to-refresh, skipped while
     * recyclerView is null.
     */
    public class CallBakc implements AppCallBack {

        @Override
        public void onDataChange() {
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }
}
