/*
 * Supplies a ViewPager with fragments and tab titles from two lists set after construction.
 * setFragments must be called before the pager asks for its count or pages, and setTitles before
 * titles are read, because both fields start unset and are used directly. The two lists are read
 * by the same position, so their lengths should match.
 */
package com.lc.exstreet.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FixPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = null;
    private List<String> mAllDatas;

    public FixPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> Titles) {
        this.mAllDatas = Titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) super.instantiateItem(container, position);
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAllDatas.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
