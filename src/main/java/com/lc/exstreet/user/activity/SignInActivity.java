/*
 * Daily sign-in screen. On layout init MemberSignIndexGet loads a summary into currentInfo, which
 * fills the counters and a 7-column grid. Tapping the sign button calls SignUpGet. On code 200 it
 * either reloads the summary, when none has arrived yet, or patches currentInfo locally and
 * re-renders through initData; it then asks MyFragment's registered callback to refresh. initData
 * dereferences currentInfo, so it is only called after that field is set.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.SignInAdapter;
import com.lc.exstreet.user.conn.MemberSignIndexGet;
import com.lc.exstreet.user.conn.SignUpGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 签到界面
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

    //标题时间
    @BoundView(R.id.sign_in_date)
    private TextView date;

    //今日签到积分
    @BoundView(R.id.sign_in_sign_integral)
    private TextView integral;

    //累计签到天数
    @BoundView(R.id.sign_day)
    private TextView sign_day;

    //积分总数
    @BoundView(R.id.sign_in_sign_score)
    private TextView score;

    //recycleView
    @BoundView(R.id.sign_in_recycler_view)
    private RecyclerView recyclerView;

    //签到按钮
    @BoundView(isClick = true, value = R.id.sign_in_sign)
    private TextView sign;

    //签到布局背景
    @BoundView(R.id.sign_in_signbg)
    private RelativeLayout singbg;

    //==========================================

    private SignInAdapter signInAdapter;

    /**
     * Cached summary that is edited in place after a successful sign-in, so the screen updates
     * without a second request.
     */
    private MemberSignIndexGet.Info currentInfo;

    private MemberSignIndexGet memberSignIndexGet = new MemberSignIndexGet(new AsyCallBack<MemberSignIndexGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, MemberSignIndexGet.Info info) throws Exception {
            // Must be assigned before initData, which reads every field from it.
            currentInfo = info;
            integral.setText("今日签到积分+" + info.sign_integral);
            initData();
            signInAdapter.setList(info.list);
        }
    });

    private SignUpGet signUpGet = new SignUpGet(new AsyCallBack<SignUpGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, SignUpGet.Info info) throws Exception {
            if (info.code == 200) {
                // currentInfo is still null if the user signs before the first summary response
                // arrives, so the full summary is fetched instead of patched.
                if (currentInfo == null) {
                    memberSignIndexGet.execute(context);
                } else {
                    // Any status other than 0 reads as signed in, so initData switches the
                    // background and disables the button.
                    currentInfo.status = 2;
                    // For example, integral 100 and sign_price 5 give a new total of 105 shown as
                    // "积分总数：105".
                    currentInfo.integral += info.sign_price;
                    integral.setText("今日签到积分+" + info.sign_price);
                    initData();
                }
                UtilToast.show("签到成功");
                // The fragment may not have a callback registered; the failure is ignored so the
                // success toast stands.
                try{
                    ((MyFragment.CallBakc)BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                }catch (Exception ignored){}
            } else {
                UtilToast.show(toast);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sign_in);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("签到领积分");
        recyclerView.setAdapter(signInAdapter = new SignInAdapter(context));
        // Seven columns, so the list entries lay out as weekly rows.
        recyclerView.setLayoutManager(signInAdapter.gridLayoutManager(context, 7));

        memberSignIndexGet.execute(context);
    }

    private void initData() {
        // Only status 0 means not yet signed today; in that state the button stays clickable.
        boolean state = currentInfo.status == 0;
        //设置签到布局背景
        singbg.setBackgroundResource(state ? R.mipmap.ljqd : R.mipmap.yqd);
        //签到按钮
        sign.setClickable(state);
        score.setText("积分总数：" + currentInfo.integral);
        sign_day.setText("累计签到" + currentInfo.sign_days + "天");
        date.setText(currentInfo.date);
    }

    @Override
    public void onClick(View v) {
        // The sign button is the only bound view registered for clicks, so every click here is a
        // sign-in request.
        signUpGet.execute(context);
    }
}
