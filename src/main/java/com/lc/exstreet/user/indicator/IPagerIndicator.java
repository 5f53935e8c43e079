package com.lc.exstreet.user.indicator;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected title. The navigator hands it the title views and the pager's
 * scroll: the page on the left and how far (0 to 1) the pager has moved toward the next one.
 */
public interface IPagerIndicator {

    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
