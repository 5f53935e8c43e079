// Stand-in for the maker's com.zcx.helper library (not served): formats prices with two decimals.
package com.zcx.helper.util;

import java.util.Locale;

public class UtilFormat {

    private static final UtilFormat INSTANCE = new UtilFormat();

    private UtilFormat() {
    }

    public static UtilFormat getInstance() {
        return INSTANCE;
    }

    /**
     * 12.5 becomes "12.50".
     */
    public String formatPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
