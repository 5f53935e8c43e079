/*
 * Shows the sign-in state and the rules for earning points, with a sign-in button in the list
 * header. memberSignIndexGet loads the status and the rules on entry and on pull-to-refresh.
 * Tapping the button sends a sign-in request. On code 200 that request switches the header to its
 * signed state, then notifies the callbacks fetched by getAppCallBack for IntegraActivity and
 * MyFragment.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.EarnIntegralAdapter;
import com.lc.exstreet.user.conn.MemberSignIndexGet;
import com.lc.exstreet.user.conn.SignUpGet;
import com.lc.exstreet.user.fragment.MyFragment;
import com.lc.exstreet.user.view.BoundHelper;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

/**
 * Function:赚取积分
 */
public class EarnIntegralActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.earn_integral_xrecycler)
    private XRecyclerView recyclerView;
    private EarnIntegralAdapter earnIntegralAdapter;
    @BoundView(isClick = true, value = R.id.earnintegral_nosign)
    private ViewGroup nosign;
    @BoundView(R.id.earnintegral_yessign)
    private TextView yessign;
    @BoundView(R.id.earnintegral_sign_integral)
    private TextView sign_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_earn_integral);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("赚取积分");
        recyclerView.setAdapter(earnIntegralAdapter = new EarnIntegralAdapter(context));
        recyclerView.setLayoutManager(earnIntegralAdapter.verticalLayoutManager(context));
        // The header layout is inflated, scaled and bound against this activity, so the views it
        // contains are bound to this activity's fields.
        recyclerView.addHeaderView(BoundHelper.boundView(EarnIntegralActivity.this, ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getLayoutInflater().inflate(R.layout.item_earnintergal_title, null))));
        // The rules come in one response with no paging, so load-more is off and onLoadMore only
        // closes the footer.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the whole status query, which also replaces the rule list.
                memberSignIndexGet.execute(context);
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        memberSignIndexGet.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.earnintegral_nosign: // 点加去签到
                // A new request object is built on each tap, unlike the reused status query.
                new SignUpGet(new AsyCallBack<SignUpGet.Info>() {
                    @Override
                    public void onSuccess(String toast, int what, Object rawData, SignUpGet.Info data) throws Exception {
                        UtilToast.show(toast);
                        // Only code 200 counts as signed in, and the toast above shows whatever
                        // the code.
                        if (data.code == 200) {
                            nosign.setVisibility(View.GONE);
                            yessign.setVisibility(View.VISIBLE);
                            // 从第一个调转过来的要修改积分显示的界面
                            try {
                                // Each callback lookup sits in its own try block. If no callback
                                // is registered or a callback throws, the other notification and
                                // the header update above still happen.
                                IntegraActivity.IntergalChangeCallBack intergalChangeCallBack = (IntegraActivity.IntergalChangeCallBack) getAppCallBack(IntegraActivity.class);
                                intergalChangeCallBack.integralCallBack();
                            } catch (Exception e) {
                            }

                            try {
                                // 登陆了给他相应的回调
                                MyFragment.CallBakc callBakc = (MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class);
                                callBakc.onMyCollectionGoods();
                            } catch (Exception e) {
                            }

                        } else {
                            UtilToast.show(toast);
                        }
                    }
                }).execute(this);
                break;
        }
    }

    /*签到查询   进到界面异步请求 */
    private MemberSignIndexGet memberSignIndexGet = new MemberSignIndexGet(new AsyCallBack<MemberSignIndexGet.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, MemberSignIndexGet.Info data) throws Exception {
            // A status of 0 shows the sign-in button with the reward; for example, sign_integral 5
            // reads "+5". Any other status shows the signed state and leaves the reward text
            // unchanged.
            if (data.status == 0) {
                nosign.setVisibility(View.VISIBLE);
                yessign.setVisibility(View.GONE);
                sign_number.setText("+" + data.sign_integral);
            } else {
                nosign.setVisibility(View.GONE);
                yessign.setVisibility(View.VISIBLE);
            }
            // The rule list is replaced on every response, whatever the status.
            earnIntegralAdapter.setList(data.ruleList);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Stops both indicators after success or failure.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

}
