// Stand-in for the maker's com.zcx.helper library (not served): the asy layout that a screen's own asy view extends.
package com.zcx.helper.view.asy;

import android.content.Context;
import android.util.AttributeSet;

/** The subclass gives the refresh, loading and empty views (see AsyViewLayout). */
public abstract class AsyViewDefault extends AsyViewLayout {

    public AsyViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
