// Stand-in for the maker's com.zcx.helper library (not served): makes NavigationManagers over a container view or a ViewPager.
package com.zcx.helper.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

public class NavigationManagerFactory {

    private NavigationManagerFactory() {
    }

    /**
     * Fragments are added to the container view when first shown, and hidden while another is shown.
     */
    public static NavigationManager createV4(FragmentActivity activity, int containerId) {
        return new ContainerManager(activity.getSupportFragmentManager(), containerId);
    }

    /**
     * Each fragment is a page of the pager; showing one (or swiping to it) selects its page.
     */
    public static NavigationManager createV4Pager(FragmentActivity activity, ViewPager viewPager) {
        return new PagerManager(activity.getSupportFragmentManager(), viewPager);
    }

    private static class ContainerManager extends NavigationManager {
        private final FragmentManager manager;
        private final int containerId;

        ContainerManager(FragmentManager manager, int containerId) {
            this.manager = manager;
            this.containerId = containerId;
        }

        @Override
        public void show(Class<?> cls) {
            int position = classes.indexOf(cls);
            if (position < 0) {
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            for (Class<?> other : classes) {
                Fragment fragment = manager.findFragmentByTag(tag(other));
                if (fragment != null && other != cls) {
                    transaction.hide(fragment);
                }
            }
            Fragment fragment = manager.findFragmentByTag(tag(cls));
            if (fragment == null) {
                fragment = newFragment(cls);
                transaction.add(containerId, fragment, tag(cls));
            } else {
                transaction.show(fragment);
            }
            commit(transaction);
            changed(fragment, position);
        }

        @Override
        public boolean show(Bundle savedInstanceState) {
            if (savedInstanceState == null) {
                return false;
            }
            for (Class<?> cls : classes) {
                Fragment fragment = manager.findFragmentByTag(tag(cls));
                if (fragment != null && !fragment.isHidden()) {
                    show(cls);
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void renew(Class<?> cls) {
            Fragment fragment = manager.findFragmentByTag(tag(cls));
            if (fragment != null) {
                boolean shown = !fragment.isHidden();
                commit(manager.beginTransaction().remove(fragment));
                if (shown) {
                    show(cls);
                }
            }
        }

        private String tag(Class<?> cls) {
            return containerId + ":" + cls.getName();
        }

        /**
         * Runs the transaction at once, or queues it when the manager is busy running others.
         */
        private static void commit(FragmentTransaction transaction) {
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private static class PagerManager extends NavigationManager {
        private final ViewPager viewPager;
        private final FragmentPagerAdapter adapter;
        private final SparseArray<Fragment> made = new SparseArray<>();

        PagerManager(FragmentManager manager, ViewPager viewPager) {
            this.viewPager = viewPager;
            adapter = new FragmentPagerAdapter(manager) {
                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = newFragment(classes.get(position));
                    made.put(position, fragment);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return classes.size();
                }
            };
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    report(position);
                }
            });
        }

        @Override
        protected void onAdded() {
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void show(Class<?> cls) {
            int position = classes.indexOf(cls);
            if (position < 0) {
                return;
            }
            if (viewPager.getCurrentItem() == position) {
                report(position);
            } else {
                viewPager.setCurrentItem(position);
            }
        }

        @Override
        public boolean show(Bundle savedInstanceState) {
            if (savedInstanceState == null || classes.isEmpty()) {
                return false;
            }
            report(viewPager.getCurrentItem());
            return true;
        }

        @Override
        protected void renew(Class<?> cls) {
        }

        /**
         * Reports the page; its fragment is null while the pager has not made it yet.
         */
        private void report(int position) {
            changed(made.get(position), position);
        }
    }
}
