// Stand-in for the maker's com.zcx.helper library (not served): told which fragment a NavigationManager now shows.
package com.zcx.helper.fragment.navigation;

public interface OnNavigationChangeCallBack {
    /**
     * @param fragment the fragment now shown
     * @param position its place in the order the classes were added
     */
    void onNavigationChange(Object fragment, int position);
}
