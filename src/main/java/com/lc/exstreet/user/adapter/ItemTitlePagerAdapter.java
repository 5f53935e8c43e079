/*
 * Feeds a ViewPager from a fixed fragment list and a matching title array: page i is
 * fragments.get(i), titled titles[i].
 */
package com.lc.exstreet.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A fixed set of pages, each a fragment with its title.
 */
public class ItemTitlePagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    private String[] titles;

    public ItemTitlePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments; a shorter array throws
        // ArrayIndexOutOfBoundsException for the later pages.
        return titles[position];
    }
}
