/*
 * Shows the user's rebate totals above three tabbed rebate lists and leads to a deposit screen.
 * onAsyLayoutInit builds the tab titles, creates one fragment per title in initTab, then fires
 * BonusPost. A successful reply fills the three total labels and is kept in mData. The save button
 * reads mData, so what it passes on depends on whether that reply has arrived.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.FixPagerAdapter;
import com.lc.exstreet.user.conn.BonusPost;
import com.lc.exstreet.user.fragment.BonusFrt;
import com.lc.exstreet.user.fragment.BonusFrt1;
import com.lc.exstreet.user.fragment.BonusFrt2;
import com.lc.exstreet.user.view.ViewPagerSlide;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyBonusActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tab_layout)
    TabLayout tabLayout;
    @BoundView(R.id.view_pager)
    ViewPagerSlide viewPager;
    @BoundView(R.id.textView6)
    TextView bonusPrice;
    @BoundView(R.id.textView7)
    TextView yesterday_price;
    @BoundView(R.id.textView11)
    TextView total_price;
    @BoundView(R.id.bt_save)
    TextView btSave;
    private FixPagerAdapter adapter;
    private List<String> tiltes;
    private List<Fragment> mFragments;
    /**
     * Null until BonusPost succeeds; a failed request leaves it null.
     */
    private BonusPost.Data mData;
    private BonusPost bonusPost = new BonusPost(new AsyCallBack<BonusPost.Data>() {
        @Override
        public void onSuccess(String toast, int type, BonusPost.Data data) throws Exception {
            mData = data;
            bonusPrice.setText(mData.dividendPrice + "");
            yesterday_price.setText(mData.yesterdayPrice + "");
            total_price.setText(mData.totalPrice + "");
        }

        @Override
        public void onFail(String fail, int type) throws Exception {
            super.onFail(fail, type);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_bonus);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        tiltes = new ArrayList<>();
        tiltes.add("本周商家返利");
        tiltes.add("本月商家返利");
        tiltes.add("本年商家返利");
        setTitleName("商家返利");
        setRightName("明细");
        // initTab needs tiltes filled first, because it sizes the fragment list from it.
        initTab();
        btSave.setOnClickListener(this);
        // The request runs after the tabs exist, and its callback only writes the three total
        // labels.
        bonusPost.execute();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        startVerifyActivity(BounsDetailActivity.class);
    }

    private void initTab() {
        adapter = new FixPagerAdapter(getSupportFragmentManager());
        mFragments = new ArrayList<>();
        // Fragments are matched to titles by index, so any title past the third gets no fragment.
        // With the three titles added in onAsyLayoutInit, positions 0, 1 and 2 map to BonusFrt,
        // BonusFrt1 and BonusFrt2.
        for (int i = 0; i < tiltes.size(); i++) {
            switch (i) {
                case 0:
                    mFragments.add(new BonusFrt());
                    break;
                case 1:
                    mFragments.add(new BonusFrt1());
                    break;
                case 2:
                    mFragments.add(new BonusFrt2());
                    break;
                default:
                    break;
            }
        }
        adapter.setFragments(mFragments);
        adapter.setTitles(tiltes);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View view) {
        // Before a successful BonusPost reply the deposit screen gets an amount of "0" and no type
        // extra. After it, the screen gets dividendPrice and type "2".
        if (mData == null) {
            startActivity(new Intent(this, DepositActivity.class).putExtra("money", "0"));
        } else {
            startActivity(new Intent(this, DepositActivity.class).putExtra("money", mData.dividendPrice).putExtra("type", "2"));
        }
    }
}
