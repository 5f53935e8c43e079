/*
 * Drives phone-number registration. The user requests an SMS code, picks a province, city and
 * county from a picker filled by an area request, ticks the agreement box, and submits. onClick
 * validates input and fills the shared request objects memberGetCodePost and memberRegisterPost.
 * Their callbacks either start the resend countdown or, after registering, store the user, notify
 * other screens and close the activity. The picker writes its choice straight into
 * memberRegisterPost, so a region must be picked before submitting, and the three option lists are
 * rebuilt on each area response.
 */
package com.lc.exstreet.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.LoginRegisterActivity;
import com.lc.exstreet.user.activity.WebActivity;
import com.lc.exstreet.user.conn.AreaListApi;
import com.lc.exstreet.user.conn.MemberGetCodePost;
import com.lc.exstreet.user.conn.MemberRegisterPost;
import com.lc.exstreet.user.utils.RuleUtils;
import com.lc.exstreet.user.view.VisibleView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppCheck;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppVerification;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.register_verification)
    private AppVerification verification;
    /**
     * isClick = true routes taps on these views to this fragment's onClick.
     */
    @BoundView(isClick = true, value = R.id.register_get_verification)
    private AppGetVerification getVerification;
    @BoundView(R.id.register_password)
    private AppPassword password;
    @BoundView(R.id.register_visible)
    private VisibleView visible;
    @BoundView(R.id.register_phone)
    private EditText username;
    @BoundView(isClick = true, value = R.id.register_register)
    private View register;
    @BoundView(isClick = true, value = R.id.btxieyi)
    private TextView btXieyi;
    @BoundView(isClick = true, value = R.id.btxieyi_1)
    private TextView btXieyi1;

    @BoundView(R.id.iv_choose)
    ImageView iv_choose;
    @BoundView(R.id.ll_xy)
    LinearLayout ll_xy;

    @BoundView(R.id.bt_select)
    private TextView btSelct;
    @BoundView(R.id.bt_selet_area)
    private ViewGroup btSelectArea;
    /**
     * Replaced by a newly built picker each time the area list arrives.
     */
    private OptionsPickerView pvOptions;
    /**
     * Agreement checkbox state: 1 means unticked and 2 means ticked; registration is refused while
     * it is 1.
     */
    int type = 1;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ll_xy is bound without isClick, so its listener is set here by hand.
        ll_xy.setOnClickListener(this);

        SpannableStringBuilder ss = new SpannableStringBuilder("注册即视为您已同意服务协议,");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The text has 14 characters, and indices 9 to 13 (end exclusive) cover the four
        // characters 服务协议, so only the agreement name turns red; changing the text means
        // recomputing both numbers.
        ss.setSpan(span, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btXieyi.setText(ss);
        visible.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View v, boolean check) {
                // When the toggle is checked the password shows as plain text, so masking is the
                // inverse of the checked state.
                password.isPassword(!check);
            }
        });
        // Input is capped at 16 characters, and each inserted chunk must consist entirely of
        // letters or digits. For example, pasting "ab1!" is dropped as a whole rather than trimmed
        // to "ab1".
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // 只允许字母和数字
                String regex = "[0-9a-zA-Z]+";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(charSequence.toString());
                // A deletion has an empty source, which fails the + pattern and returns "", so
                // deletions still go through unchanged.
                if (!m.matches()) return "";
                return charSequence;
            }
        }});
        btSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap requests the area list again; the picker only appears from that
                // request's success callback.
                areaListApi.execute();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btxieyi:
                // Both agreement links open WebActivity with a url and a title extra, then return
                // without further handling.
                startActivity(new Intent(getContext(), WebActivity.class)
                        .putExtra("url", "http://shop-server.example/index.php/interfaces/config/register_info")
                        .putExtra("title", "服务协议"));
                return;
            case R.id.btxieyi_1:
                startActivity(new Intent(getContext(), WebActivity.class)
                        .putExtra("url", "http://shop-server.example/index.php/interfaces/auction/ytext")
                        .putExtra("title", "隐私协议"));
                return;
            case R.id.ll_xy:
                if (type == 1) {
                    type = 2;
                    iv_choose.setImageResource(R.mipmap.syt_choose);
                } else {
                    type = 1;
                    iv_choose.setImageResource(R.mipmap.syt_nochoose);
                }
                break;

            case R.id.register_get_verification:
                try {
                    //发送验证码
                    RuleUtils.checkEmpty(username.getText().toString().trim(), "输入手机号");
                    RuleUtils.checkPhone(username.getText().toString().trim());
                    // The phone is trimmed the same way as in the checks above, and the type value
                    // is fixed to "reg" for this screen.
                    memberGetCodePost.phone = username.getText().toString().trim();
                    memberGetCodePost.type = "reg";
                    memberGetCodePost.execute(getContext());
                } catch (Exception e) {
                    // An exception thrown by the checks or by the request setup is shown as a
                    // toast with its message.
                    UtilToast.show(e.getMessage());
                }
                break;
            case R.id.register_register:
                try {
                    // The untrimmed text is tested first, so an empty field gets its own toast and
                    // return before the trimmed checks run.
                    if (TextUtils.isEmpty(username.getText().toString())) {
                        UtilToast.show("输入手机号");
                        return;
                    }
                    //注册
                    RuleUtils.checkEmpty(username.getText().toString().trim(), "输入手机号");
                    RuleUtils.checkPhone(username.getText().toString().trim());
                    // province and city are only filled by the area picker's selection, so this
                    // blocks submitting before a region has been chosen.
                    if (TextUtils.isEmpty(memberRegisterPost.province) || TextUtils.isEmpty(memberRegisterPost.city)) {
                        Toast.makeText(getContext(), "请您选择一个地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The order of checks is phone, then region, then agreement; only after all
                    // three pass are the fields copied and the request sent.
                    if (type == 1) {
                        Toast.makeText(getContext(), "请勾选隐私协议", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    memberRegisterPost.username = username.getText().toString().trim();
                    memberRegisterPost.code = verification.getTextString();
                    memberRegisterPost.password = password.getTextString(null);
                    memberRegisterPost.execute(getActivity());
                } catch (Exception e) {
                    UtilToast.show(e.getMessage());
                }
                break;
        }
    }

    /**
     * Three index-aligned lists feed the picker. Index i is a province, options2Items.get(i) holds
     * its cities, and options3Items.get(i).get(j) holds the counties of city j.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberGetCodePost.Info info) throws Exception {
            // The resend countdown starts only when the code request succeeds.
            getVerification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the toast text passed to onEnd.
            UtilToast.show(toast);
        }
    });

    private MemberRegisterPost memberRegisterPost = new MemberRegisterPost(new AsyCallBack<MemberRegisterPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberRegisterPost.Info info) throws Exception {
            // Each follow-up step has its own try block, so a failure in one does not skip the
            // others or the finish below.
            try {
                BaseApplication.BasePreferences.saveUsername(memberRegisterPost.username);
                BaseApplication.BasePreferences.saveUid(info.user_id);
                LoginRegisterActivity.finishLogin(info.user_id);
            } catch (Exception e) {
            }
            try {
                ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onLOginFinish(info.user_id, "1");
            } catch (Exception e) {
            }
            try {
                ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(info.user_id);
            } catch (Exception e) {
            }
            // Closes the hosting activity once registration has succeeded.
            getActivity().finish();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private AreaListApi areaListApi = new AreaListApi(new AsyCallBack<List<AreaListApi.Data>>() {
        @Override
        public void onSuccess(String toast, int type, List<AreaListApi.Data> o) throws Exception {
            super.onSuccess(toast, type, o);
            // 重新加载前清空上次的数据
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            //添加省份
            for (int i = 0; i < o.size(); i++) {
                options1Items.add(o.get(i).area_name);
                ArrayList<String> options2Items_1 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_1 = new ArrayList<>();
                for (int j = 0; j < o.get(i).shi.size(); j++) {
                    options2Items_1.add(o.get(i).shi.get(j).area_name);
                    ArrayList<String> options3Items_01 = new ArrayList<>();
                    // A city without counties gets a single empty entry so the third column still
                    // has an index 0. For example, a province with cities A (counties x, y, z) and
                    // B (no counties) yields [[x, y, z], [""]].
                    if (o.get(i).shi.get(j).xian != null && o.get(i).shi.get(j).xian.size() > 0) {
                        for (int m = 0; m < o.get(i).shi.get(j).xian.size(); m++) {
                            options3Items_01.add(o.get(i).shi.get(j).xian.get(m).area_name);
                        }
                    } else {
                        options3Items_01.add("");
                    }
                    options3Items_1.add(options3Items_01);
                }
                options2Items.add(options2Items_1);
                options3Items.add(options3Items_1);
            }
            // A fresh picker is built on every successful response and bound to the lists just
            // filled.
            pvOptions = new OptionsPickerBuilder(getContext(),
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        memberRegisterPost.province = options1Items.get(options1);
                        memberRegisterPost.city = options2Items.get(options1).get(option2);
                        // For a city with the empty placeholder, xian becomes "" and the label
                        // text ends with a trailing space.
                        memberRegisterPost.xian = options3Items.get(options1).get(option2).get(options3);
                        String tx = options1Items.get(options1)
                                + " " + options2Items.get(options1).get(option2)
                                + " " + options3Items.get(options1).get(option2).get(options3);
                        btSelct.setText(tx);
                    }
                })

                .setLayoutRes(R.layout.dialog_zidingyi, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes without returnData, so memberRegisterPost keeps
                                // whatever region it had before.
                                pvOptions.dismiss();
                            }
                        });
                        v.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires the OnOptionsSelectListener above with the
                                // current wheel positions, and that listener is what writes the
                                // region into memberRegisterPost.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                    }
                })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor("#e73c0a"))
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#e73c0a"))
                .setTitleColor(Color.parseColor("#ffffff"))
                .setCancelColor(Color.parseColor("#ffffff"))
                .setSubmitColor(Color.parseColor("#ffffff"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })

                .build();

            // The lists line up because the loop adds exactly one row per province to
            // options2Items and options3Items, and one row per city to each inner list.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed area request only runs the base handling, and no picker is shown.
            super.onFail(toast, type);
        }
    });

}
