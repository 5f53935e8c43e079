/*
 * Drives the "my" tab screen: it loads the member summary, fills the profile, balance, counters,
 * order badges and level label, and routes each tapped entry to its screen. Each time the fragment
 * is created or resumed it refetches the same member list request, so the counters follow changes
 * made on other screens. Taps on the wallet and QR entries ask the server for the bonus-join
 * state, and the reply code picks a screen or a dialog. A camera scan comes back through request
 * code 106. A numeric code starts a goods lookup by bar code. Any other code is decrypted and
 * opens a browser, a personal payment screen or a merchant payment screen.
 */
package com.lc.exstreet.user.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.BrowsingHistoryActivity;
import com.lc.exstreet.user.activity.CommisionActivity;
import com.lc.exstreet.user.activity.CouponActivity;
import com.lc.exstreet.user.activity.CustomerServiceActivity;
import com.lc.exstreet.user.activity.DistributionOrderActivity;
import com.lc.exstreet.user.activity.DistributorActivity;
import com.lc.exstreet.user.activity.GiftsRecordAty;
import com.lc.exstreet.user.activity.IntegraActivity;
import com.lc.exstreet.user.activity.InviteActivity;
import com.lc.exstreet.user.activity.ManageAddressActivity;
import com.lc.exstreet.user.activity.MessageActivity;
import com.lc.exstreet.user.activity.MyBonusActivity;
import com.lc.exstreet.user.activity.MyCollectActivity;
import com.lc.exstreet.user.activity.MyOrderActivity;
import com.lc.exstreet.user.activity.NewMyWalletActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.PersonalInfoActivity;
import com.lc.exstreet.user.activity.QRCodePayAty;
import com.lc.exstreet.user.activity.QRCodePayPersonAty;
import com.lc.exstreet.user.activity.RedPacketActivity;
import com.lc.exstreet.user.activity.SettingActivity;
import com.lc.exstreet.user.activity.TransparentActivity;
import com.lc.exstreet.user.activity.TransparentActivity1;
import com.lc.exstreet.user.conn.EWMSearchList;
import com.lc.exstreet.user.conn.EWMSearchPost;
import com.lc.exstreet.user.conn.JoinFenhongPost;
import com.lc.exstreet.user.conn.MemberMyListAsyGet;
import com.lc.exstreet.user.dialog.ApplyStateDialog;
import com.lc.exstreet.user.view.MoneyUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.permission.PermissionsActivity;
import com.zcx.helper.secret.SecretAESDESede;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyFragment extends AppV4Fragment implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.my_avatar)
    private ImageView avatar;
    @BoundView(R.id.my_nackname)
    private TextView nackname;
    /**
     * This field and level are both bound to the same view id; this one is only used to make the
     * view visible for VIP members.
     */
    @BoundView(R.id.my_level)
    private View my_level;
    @BoundView(R.id.my_level)
    private TextView level;
    /**
     * Shows the balance with a currency prefix; it is set only from the member list response.
     */
    @BoundView(R.id.tv_balance)
    TextView tv_balance;
    /**
     * The ll_my_wallet entry opens the wallet screen directly, while the separate my_wallet entry
     * goes through the bonus-join check in Fenhong.
     */
    @BoundView(isClick = true, value = R.id.ll_my_wallet)//我的钱包界面
    private ViewGroup linearLayout;
    //初始界面
    @BoundView(isClick = true, value = R.id.my_collect_good)
    private ViewGroup good;
    @BoundView(isClick = true, value = R.id.my_collect_shop)
    private ViewGroup shop;
    @BoundView(isClick = true, value = R.id.my_browsing_history)
    private ViewGroup history;
    @BoundView(isClick = true, value = R.id.my_commision)
    private LinearLayout commsision;
    @BoundView(isClick = true, value = R.id.my_coupon)
    private LinearLayout coupon;
@BoundView(isClick = true,value = R.id.my_redpacket)
private LinearLayout redpacket;

    @BoundView(isClick = true, value = R.id.my_integral)
    private LinearLayout integral;
    @BoundView(isClick = true, value = R.id.my_qrcode)
    private View qrcode;
    @BoundView(isClick = true, value = R.id.my_order)
    private View order;
    @BoundView(isClick = true, value = R.id.my_order_payment)
    private ViewGroup payment;
    @BoundView(isClick = true, value = R.id.my_order_take)
    private ViewGroup take;
    @BoundView(isClick = true, value = R.id.my_order_evaluate)
    private ViewGroup evaluate;
    @BoundView(isClick = true, value = R.id.my_order_barter)
    private ViewGroup barter;
    @BoundView(isClick = true, value = R.id.my_my_address)
    private ViewGroup address;
    /**
     * Tapping this entry does not open a wallet; it runs the bonus-join query and lets the
     * server's reply code choose the target.
     */
    @BoundView(isClick = true, value = R.id.my_wallet)
    private LinearLayout myWallet;
    @BoundView(isClick = true, value = R.id.my_message)
    private View message;
    @BoundView(isClick = true,value = R.id.my_distribution)
    private View distribution;//云店
    @BoundView(isClick = true, value = R.id.my_distributionorder)
    private View distributionOrder;
    @BoundView(isClick = true,value = R.id.my_setting)
    private View setting;
    @BoundView(isClick = true,value = R.id.me_customerService)
    private View customerService;//客服中心
    @BoundView(isClick = true,value = R.id.my_record)
    private ViewGroup my_record;//赠送礼物记录
    @BoundView(isClick = true,value = R.id.iv_mine_qr_code)
    private ImageView imageView;//邀请二维码
    /**
     * Tapping this starts the camera permission request and then the scanner, whose result arrives
     * in onActivityResult with request code 106.
     */
    @BoundView(isClick = true,value = R.id.saoma_pay)
    private ImageView imageView1;//扫描二维码
    @BoundView(isClick = true,value = R.id.my_distributinzz)
    private View distributionEntry;//云店入驻申请
@BoundView(isClick = true,value = R.id.my_ll_fx)
private View fx;
    /**
     * Goods lookup by scanned bar code; onActivityResult fills bar_code and the stored location
     * fields before each run. On success it opens the goods detail page for the returned good_id,
     * passing empty strings for the other two arguments.
     */
    private EWMSearchPost ewmSearchPost = new EWMSearchPost(new AsyCallBack<EWMSearchList>() {
        @Override
        public void onSuccess(String toast, int type, EWMSearchList model) throws Exception {

            NormalGoodDetailsActivity.StartActivity(getActivity(), "", "" + model.getData().getGood_id(), "");
        }


    });
    /**
     * Member summary request; its success handler fills every counter and badge on this screen, so
     * any new count shown here has to be read from this model.
     */
    private MemberMyListAsyGet memberMyListAsyGet = new MemberMyListAsyGet(new AsyCallBack<MemberMyListAsyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberMyListAsyGet.Info model) throws Exception {

            GlideLoader.getInstance().get(getContext(), model.avatar, avatar);
            nackname.setText(TextUtils.isEmpty(model.nickname) ? "暂无昵称" : model.nickname);
            // Only ever switches the level view to visible; no branch here hides it again, so it
            // stays shown for this fragment's lifetime once a VIP response has arrived.
            if (model.is_vip.equals("1")){//初始界面钻石标志
my_level.setVisibility(View.VISIBLE);
            }
            // Each counter entry holds its number in child 0 as a TextView; a change to these
            // layouts that moves or retypes that child breaks the casts below.
            tv_balance.setText("￥" + model.balance);
            //初始
            ((TextView) good.getChildAt(0)).setText(model.collect_goods);
            ((TextView) shop.getChildAt(0)).setText(model.collect_shop);
            ((TextView) history.getChildAt(0)).setText(model.browse_record);
            ((TextView) commsision.getChildAt(0)).setText(model.brokerge);
            ((TextView) coupon.getChildAt(0)).setText(model.coupon);
            ((TextView) redpacket.getChildAt(0)).setText(model.red);
            ((TextView) integral.getChildAt(0)).setText(model.integral);
//网店
            if (model.obligation.equals("0")) {
                ((ViewGroup) payment.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else {
                ((ViewGroup) payment.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView) ((ViewGroup) ((ViewGroup) payment.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(model.obligation);
            }
            // Like the to-pay block above, each order badge lives at child 1 of the entry's first
            // child, with the count text in that badge's child 0. A count of exactly "0" hides the
            // badge, and any other value, for example "3", shows it with that text.
            if (model.receiving.equals("0")) {
                ((ViewGroup) take.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else {
                ((ViewGroup) take.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView) (((ViewGroup) (((ViewGroup) take.getChildAt(0)).getChildAt(1)))).getChildAt(0)).setText(model.receiving);
            }
            if (model.evaluate.equals("0")) {
                ((ViewGroup) evaluate.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else {
                ((ViewGroup) evaluate.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView) ((ViewGroup) ((ViewGroup) evaluate.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(model.evaluate);
            }
            if (model.exchange.equals("0")) {
                ((ViewGroup) barter.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else {
                ((ViewGroup) barter.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView) ((ViewGroup) ((ViewGroup) barter.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(model.exchange);
            }

            // Maps the server's level name to a "V1".."V9" prefix followed by the name itself, for
            // example "三级会员" becomes "V3  三级会员". The second level is built through
            // MoneyUtils.setLevel instead of plain text, and a name outside these nine cases
            // leaves the label unchanged.
            switch (model.level){
                case  "一级会员":
                    level.setText("V1  "+model.level);
                    break;
                case "二级会员":
                    level.setText(MoneyUtils.setLevel("V2  ")+model.level);
                    break;
                case "三级会员":
                    level.setText("V3  "+model.level);
                    break;
                case "四级会员":
                    level.setText("V4  "+model.level);
                    break;
                case "五级会员":
                    level.setText("V5  "+model.level);
                    break;
                case "六级会员":
                    level.setText("V6  "+model.level);
                    break;
                case "七级会员":
                    level.setText("V7  "+model.level);
                    break;
                case "八级会员":
                    level.setText("V8  "+model.level);
                    break;
                case "九级会员":
                    level.setText("V9  "+model.level);
                    break;
            }

            Log.e("我的界面 ","加载数据"+model.browse_record);
        }
    });

    /**
     * First load: fetches the member summary, then registers CallBakc so that avatar, nickname and
     * login events can update this screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        memberMyListAsyGet.execute(getActivity(), false, -100);
        setAppCallBack(new CallBakc());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so counts changed on other screens, such as collections or
        // orders, show up when the user comes back.
        memberMyListAsyGet.execute(getActivity(), false,-100);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_avatar:
                startVerifyActivity(PersonalInfoActivity.class);
                break;

            case R.id.my_collect_good:
                // The goods collection passes type=true, and the shop collection opens the same
                // activity without the extra.
                startVerifyActivity(MyCollectActivity.class, new Intent().putExtra("type", true));
                break;
            case R.id.my_collect_shop:
                startVerifyActivity(MyCollectActivity.class);
                break;
            case R.id.my_browsing_history:
                startVerifyActivity(BrowsingHistoryActivity.class);
                break;

            case R.id.my_coupon:
                startVerifyActivity(CouponActivity.class);
                break;
            case R.id.my_integral:
                startVerifyActivity(IntegraActivity.class);
                break;
            case R.id.my_order:
                // Order list filter values passed as "type": "all" for every order, then "0" to
                // pay, "1" to receive, "3" to evaluate and "6" for exchange.
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "all"));
                break;
            case R.id.my_order_payment:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "0"));
                break;
            case R.id.my_order_take:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "1"));
                break;
            case R.id.my_order_evaluate:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "3"));
                break;
            case R.id.my_order_barter:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "6"));
                break;
            case R.id.my_my_address:
                //我的地址
                startVerifyActivity(ManageAddressActivity.class);
                break;
            case R.id.my_wallet:
                Fenhong();
                break;
            case R.id.my_message:
                startVerifyActivity(MessageActivity.class);
                break;
            //分销分佣
            case R.id.my_commision:
                startVerifyActivity(CommisionActivity.class);
                break;
            case R.id.my_redpacket:
                startVerifyActivity(RedPacketActivity.class);
                break;
            //二维码
            case R.id.my_qrcode:
                // Same bonus-join flow as the my_wallet entry; the server code decides what opens.
                Fenhong();
                break;
            case R.id.my_distribution:
                //点击分销商
                startVerifyActivity(DistributorActivity.class);
                break;
            case R.id.my_distributionorder:
                startVerifyActivity(DistributionOrderActivity.class);
                break;

            case R.id.ll_my_wallet:
                startVerifyActivity(NewMyWalletActivity.class);
                break;
            case R.id.my_setting:
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.me_customerService:
                startVerifyActivity(CustomerServiceActivity.class);//客服中心
                break;
            case R.id.my_record:
                startVerifyActivity(GiftsRecordAty.class);
                break;
            case R.id.iv_mine_qr_code://邀请二维码
                startVerifyActivity(InviteActivity.class);
                break;
            case R.id.saoma_pay:
                // The scanner is launched only after the camera permission is granted; if it is
                // refused, nothing else happens here.
                PermissionsActivity.StartActivity(new String[]{Manifest.permission.CAMERA}, new PermissionsActivity.PermissionsCallBack() {
                    @Override
                    public void onSuccess() {
                        // Request code 106 must match the check in onActivityResult, or the scan
                        // result is ignored.
                        startActivityForResult(new Intent(getContext(), CaptureActivity.class), 106);
                    }
                });
                break;
            //云店
            case  R.id.my_distributinzz:
                // The cloud-shop application entry and the my_ll_fx entry both open the commission
                // screen, the same target as my_commision.
                startVerifyActivity(CommisionActivity.class);
                break;
            case R.id.my_ll_fx:
                startVerifyActivity(CommisionActivity.class);
                break;
        }
    }

    /**
     * 查询分红加入状态，并按返回码跳转或弹出提示
     */
    private void Fenhong() {
        // Asks the server for the user's bonus-join state. Codes 100 and 500 open the bonus
        // screen, 200 opens the first transparent screen, and 300 and 401 show an
        // ApplyStateDialog. Any other code does nothing, and a failure only shows the toast.
        new JoinFenhongPost(new AsyCallBack<JoinFenhongPost.Data>() {

            @Override
            public void onSuccess(String toast, int type, JoinFenhongPost.Data model) throws Exception {
                super.onSuccess(toast, type, model);

                if (model.code == 100) {

                    startVerifyActivity(MyBonusActivity.class);

                } else if (model.code == 200) {

                    com.lc.exstreet.user.utils.IntentUtils.startAty(getContext(), TransparentActivity.class);

                } else if (model.code == 300) {

                    // Code 300 shows the dialog in mode 1 with model.data as its text; confirming
                    // opens the second transparent screen.
                    ApplyStateDialog applyStateDialog = new ApplyStateDialog(getContext(), 1) {

                        @Override
                        public void onAffirm() {

                            com.lc.exstreet.user.utils.IntentUtils.startAty(this.getContext(), TransparentActivity1.class);

                        }
                    };
                    applyStateDialog.setTv2(model.data);//提示框

                    applyStateDialog.show();

                } else if (model.code == 401) {

                    // Code 401 shows the dialog in mode 0 with the server message; confirming only
                    // closes it, since onAffirm is empty.
                    ApplyStateDialog applyStateDialog = new ApplyStateDialog(getContext(), 0) {

                        @Override
                        public void onAffirm() {

                        }
                    };
                    applyStateDialog.setTv1(model.message);
                    applyStateDialog.show();


                } else if (model.code == 500) {

                    // Unlike code 100, this path opens the bonus screen through IntentUtils and
                    // also toasts the server message.
                    com.lc.exstreet.user.utils.IntentUtils.startAty(getContext(), MyBonusActivity.class);
                    UtilToast.show(model.message);

                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                Log.e("---??", "fail:");

                UtilToast.show(toast);
            }
        }).execute();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner launched with code 106 is handled, and a cancelled scan with no data
        // intent is skipped.
        if (requestCode == 106 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The scanner reports result_type 1 for a decoded code and 2 for a failure; any other
            // value is ignored silently.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");

                // DESede in CBC mode with PKCS7 padding, built from the fixed key and IV strings;
                // it is used only for scans that are not purely digits.
                SecretAESDESede secretAESDESede = new SecretAESDESede("YOUR_DESEDE_KEY_24_BYTES", "IV_8BYTE", "DESede/CBC/PKCS7Padding");


                // A purely numeric scan, such as "6901234567890", is treated as a product bar code
                // and sent to the goods lookup together with the stored city, area and
                // coordinates.
                if (isNumeric(result)) {
                    ewmSearchPost.bar_code = result;
                    ewmSearchPost.city = BaseApplication.BasePreferences.readLocCity();
                    ewmSearchPost.area = BaseApplication.BasePreferences.readLocArea();
                    ewmSearchPost.lat = BaseApplication.BasePreferences.readLat();
                    ewmSearchPost.lng = BaseApplication.BasePreferences.readLng();
                    ewmSearchPost.execute();
                } else {
                    try {
                        // Any exception from decrypting or from the substring calls below lands in
                        // the catch and shows the scan-failed toast.
                        String s = secretAESDESede.decrypt(result);
                        // Decrypted text longer than five characters may be a web address. Text of
                        // five characters or fewer skips the "http" test and is only checked for
                        // the "2_" prefix.
                        if (s.length() > 5) {
                            if (s.substring(0, 4).equals("http")) {//网址

                                Intent intent = new Intent();
                                intent.setData(Uri.parse(s));//Url 就是你要打开的网址
                                intent.setAction(Intent.ACTION_VIEW);
                                getContext().startActivity(intent);//启动浏览器
                                return;
                            } else if (s.substring(0, 2).equals("2_")) {//个人二维码
                                // The payee id is everything after the first underscore, so
                                // "2_12345" gives "12345". If it equals the signed-in uid, the
                                // scan is refused with a toast.
                                if (s.substring(s.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                    UtilToast.show("不能扫自己的二维码");
                                    return;
                                }
                                // Opens the personal payment screen with the payee id in the "s"
                                // extra.
                                startActivity(new Intent(getActivity(), QRCodePayPersonAty.class).putExtra("s", s.substring(s.indexOf("_") + 1)));

                            } else {//商家二维码
                                // Any other plaintext is treated as a merchant code. If it has no
                                // underscore, indexOf returns -1, so the whole string becomes the
                                // payee id.
                                if (s.substring(s.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                    UtilToast.show("不能扫自己的二维码");
                                    return;
                                }
                                // Opens the merchant payment screen with the payee id in the "s"
                                // extra, through the context instead of the fragment.
                                getContext().startActivity(new Intent(getContext(), QRCodePayAty.class).putExtra("s", s.substring(s.indexOf("_") + 1)));

                            }
                            // Ends the long-text branch whichever target was chosen, so control
                            // does not reach the short-text branch below.
                            return;
                        } else {
                            // Same personal and merchant split for short plaintexts. For example,
                            // "2_987" opens the personal screen with "987". A plaintext shorter
                            // than two characters throws here and shows the scan-failed toast.
                            if (s.substring(0, 2).equals("2_")) {//个人二维码
                                if (s.substring(s.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                    UtilToast.show("不能扫自己的二维码");
                                    return;
                                }
                                startActivity(new Intent(getActivity(), QRCodePayPersonAty.class).putExtra("s", s.substring(s.indexOf("_") + 1)));

                            } else {//商家二维码
                                if (s.substring(s.indexOf("_") + 1).equals(BaseApplication.BasePreferences.readUid())) {
                                    UtilToast.show("不能扫自己的二维码");
                                    return;
                                }
                                getContext().startActivity(new Intent(getContext(), QRCodePayAty.class).putExtra("s", s.substring(s.indexOf("_") + 1)));

                            }
                        }
                    } catch (Exception e) {
                        // Covers decryption errors and malformed plaintexts alike; the user sees
                        // the same failure toast as a scanner failure.
                        e.printStackTrace();
                        UtilToast.show("扫码失败");
                    }

                }

            } else if (bundle.getInt("result_type") == 2) {
                // The scanner itself reported a failed decode.
                UtilToast.show("扫码失败");
            }
        }
    }

    /**
     * Returns true when the whole string is digits. Because the pattern uses *, an empty string
     * also matches and is sent to the goods lookup as a bar code.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    protected int layoutId() {
        // Layout inflated by the helper base; it must hold every view id bound above.
        return R.layout.fragment_my2;
    }

    /**
     * Callback registered with setAppCallBack in onActivityCreated; each method updates this
     * fragment's views or refetches the member summary.
     */
    public class CallBakc implements AppCallBack {

        /**
         * Reloads the avatar image from the given URL into the bound avatar view.
         */
        public void onAvatar(String url) {

            GlideLoader.getInstance().get(getContext(), url, avatar);
        }

        public void onNickname(String nickname) {
            MyFragment.this.nackname.setText(nickname);
        }

        /**
         * After login, stores the new user id on the summary request and refetches, so the screen
         * shows the signed-in user's data.
         */
        public void onLOginFinish(String userId, String tip) {
            memberMyListAsyGet.user_id = userId;
            memberMyListAsyGet.execute(getActivity(), false,-100);

            //新人注册送会员积分
            if (!TextUtils.isEmpty(tip)) {
                // A non-empty tip shows the registration dialog. Its confirm button opens the
                // wallet screen and then closes the dialog, and the close icon only dismisses it.
                QMUIDialog dialog = new QMUIDialog(getContext());
                dialog.setContentView(R.layout.dialog_register_yes);
                dialog.findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getContext(), NewMyWalletActivity.class));
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        /**
         * Refreshes the counters after a collection change, taking the user id from stored
         * preferences instead of a passed value.
         */
        public void onMyCollectionGoods() {
            memberMyListAsyGet.user_id = BaseApplication.BasePreferences.readUid();
            memberMyListAsyGet.execute(getActivity(), false,-100);
        }
    }

}
