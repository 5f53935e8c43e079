package com.lc.exstreet.user.indicator;

/**
 * A title of the tab strip. The navigator tells it how far it is selected: 1 when its page is
 * shown, 0 when another one is, and the share in between while the pager scrolls.
 */
public interface IPagerTitleView {

    void onSelectedFraction(float fraction);
}
