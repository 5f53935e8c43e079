/*
 * Runs a limited-time sale screen with five fixed header tabs above a ViewPager that has one
 * fragment per time slot returned by the server. Layout init saves each tab's two label texts from
 * the layout, syncs page swipes with the tabs, selects the first tab and requests the slot list. A
 * callback registered with the base activity repeats that request whenever onTimeOn runs. Each
 * response restores the saved labels, writes the slots' names and states over them, then rebuilds
 * fragmentList (the list the pager adapter was given) and notifies the adapter. Tab clicks and
 * page swipes both go through setTab, so the highlight follows the current page.
 */
package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.MyFragmentPagerAdapter;
import com.lc.exstreet.user.conn.LimmitTimeGet;
import com.lc.exstreet.user.fragment.RushGoodRecFragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SalesActivityDong extends BaseActivity implements View.OnClickListener{
    /**
     * Each tab's child 0 is the slot name TextView and child 1 the state TextView; setTab and the
     * label code cast on that order. Clicks on the five tabs are handled by onClick, which
     * switches on their ids.
     */
    @BoundView(value = R.id.sales_dong_tab1, isClick = true)
    public LinearLayout tab1;
    @BoundView(value = R.id.sales_dong_tab2, isClick = true)
    public LinearLayout tab2;
    @BoundView(value = R.id.sales_dong_tab3, isClick = true)
    public LinearLayout tab3;
    @BoundView(value = R.id.sales_dong_tab4, isClick = true)
    public LinearLayout tab4;
    @BoundView(value = R.id.sales_dong_tab5, isClick = true)
    public LinearLayout tab5;

    @BoundView(value = R.id.tab_layout, isClick = true)
    public LinearLayout tab_layout;

    @BoundView(R.id.sales_dong_viewpager)
    private ViewPager viewPager;

    /**
     * Handed to the adapter at init, then cleared and refilled on each response without being
     * reassigned, so the adapter keeps working on the same list object.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Layout labels stored in pairs: index 2*i is tab i's name and 2*i+1 its state; for example,
     * tab3 (i = 2) uses entries 4 and 5.
     */
    private final List<CharSequence> layoutText = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sales_dong);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("限时抢购");
        // Remembers each tab's name and state text as given by the layout.
        for (LinearLayout tab : new LinearLayout[]{tab1, tab2, tab3, tab4, tab5}) {
            // Must run before any response rewrites the labels, since these texts are what each
            // response restores first.
            layoutText.add(((TextView)tab.getChildAt(0)).getText());
            layoutText.add(((TextView)tab.getChildAt(1)).getText());
        }
        // onTimeOn on this callback re-requests the slot list, so labels and pages are rebuilt
        // each time it runs.
        setAppCallBack(new onSalesCallback());

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(adapter);
        // Keeps the tab highlight in step when the user swipes. Positions above 4 match no case
        // and change nothing, even though the pager can hold more pages than tabs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setTab(tab1, true);
                        setTab(tab2, false);
                        setTab(tab3, false);
                        setTab(tab4, false);
                        setTab(tab5, false);
                        break;
                    case 1:
                        setTab(tab1, false);
                        setTab(tab2, true);
                        setTab(tab3, false);
                        setTab(tab4, false);
                        setTab(tab5, false);
                        break;
                    case 2:
                        setTab(tab1, false);
                        setTab(tab2, false);
                        setTab(tab3, true);
                        setTab(tab4, false);
                        setTab(tab5, false);
                        break;
                    case 3:
                        setTab(tab1, false);
                        setTab(tab2, false);
                        setTab(tab3, false);
                        setTab(tab4, true);
                        setTab(tab5, false);
                        break;
                    case 4:
                        setTab(tab1, false);
                        setTab(tab2, false);
                        setTab(tab3, false);
                        setTab(tab4, false);
                        setTab(tab5, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights tab 1 and asks for page 0 before any fragment exists, so the first tab
        // appears selected from the start.
        onClick(tab1);
        // First slot request; later ones come only from onTimeOn.
        limmitTimeGet.execute(this.context, true);
    }

    public class onSalesCallback implements AppCallBack {

        public void onTimeOn() {
            Log.e("onTimerState: ", "ssssss");
            limmitTimeGet.execute(SalesActivityDong.this);
        }
    }

    private LimmitTimeGet limmitTimeGet = new LimmitTimeGet(new AsyCallBack<LimmitTimeGet.Info>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure only a network hint is shown; tabs and pages keep their previous content.
            UtilToast.show("请检查网络连接");

        }

        @Override
        public void onSuccess(String toast, int type, Object t2, LimmitTimeGet.Info info) throws Exception {

            // Restoring the layout texts first means a tab with no matching slot in a shorter list
            // falls back to its layout text, instead of keeping an older response's slot name.
            LinearLayout[] tabs = {tab1, tab2, tab3, tab4, tab5};
            for (int i = 0; i < tabs.length; i++) {
                ((TextView)tabs[i].getChildAt(0)).setText(layoutText.get(2 * i));
                ((TextView)tabs[i].getChildAt(1)).setText(layoutText.get(2 * i + 1));
            }
            // Each tab has its own try, so a missing entry only skips that tab. With 3 slots, for
            // example, get(3) and get(4) throw, tabs 4 and 5 keep their layout texts, and the
            // exceptions are only printed.
            try {
                ((TextView)tab1.getChildAt(0)).setText(info.list.get(0).name);
                ((TextView)tab1.getChildAt(1)).setText(info.list.get(0).state);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((TextView)tab2.getChildAt(0)).setText(info.list.get(1).name);
                ((TextView)tab2.getChildAt(1)).setText(info.list.get(1).state);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((TextView)tab3.getChildAt(0)).setText(info.list.get(2).name);
                ((TextView)tab3.getChildAt(1)).setText(info.list.get(2).state);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((TextView)tab4.getChildAt(0)).setText(info.list.get(3).name);
                ((TextView)tab4.getChildAt(1)).setText(info.list.get(3).state);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((TextView)tab5.getChildAt(0)).setText(info.list.get(4).name);
                ((TextView)tab5.getChildAt(1)).setText(info.list.get(4).state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The old fragments are dropped, so every response rebuilds all pages from scratch.
            fragmentList.clear();
            // One fragment per slot, so the page count follows the list size, not the five tabs.
            // Each fragment gets the slot id under "key" and its state under "state".
            for (int i = 0; i < info.list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("key", info.list.get(i).id);
                bundle.putString("state", info.list.get(i).state);
                RushGoodRecFragment fragment = RushGoodRecFragment.newInstance(bundle);
                fragmentList.add(fragment);
            }

            // Without this notify the pager would not show the refilled list.
            adapter.notifyDataSetChanged();
        }
    });

    @Override
    public void onClick(View v) {
        // All five tabs are reset first, then only the clicked one is highlighted and its page
        // shown; a view with none of the five ids leaves every tab unselected and the page
        // unchanged.
        setTab(tab1, false);
        setTab(tab2, false);
        setTab(tab3, false);
        setTab(tab4, false);
        setTab(tab5, false);
        switch (v.getId()) {
            case R.id.sales_dong_tab1:

                setTab(tab1, true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.sales_dong_tab2:
                setTab(tab2, true);
                viewPager.setCurrentItem(1);
                break;
            case R.id.sales_dong_tab3:
                setTab(tab3, true);
                viewPager.setCurrentItem(2);
                break;
            case R.id.sales_dong_tab4:
                setTab(tab4, true);
                viewPager.setCurrentItem(3);
                break;
            case R.id.sales_dong_tab5:
                setTab(tab5, true);
                viewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Selected tabs use color e7 with sizes 30 for the name and 18 for the state; unselected tabs
     * use s42 with 24 and 16. Each size goes through ScaleScreenHelperFactory and is applied in
     * pixels.
     */
    private void setTab(LinearLayout ll, boolean nowOn) {
        if (nowOn) {
            ((TextView)ll.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
            ((TextView)ll.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(30));
            ((TextView)ll.getChildAt(1)).setTextColor(getResources().getColor(R.color.e7));
            ((TextView)ll.getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(18));
        } else {
            ((TextView)ll.getChildAt(0)).setTextColor(getResources().getColor(R.color.s42));
            ((TextView)ll.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(24));
            ((TextView)ll.getChildAt(1)).setTextColor(getResources().getColor(R.color.s42));
            ((TextView)ll.getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(16));
        }
    }


}
