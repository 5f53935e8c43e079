// Stand-in for the maker's com.zcx.helper library (not served): checks of mobile numbers and e-mail addresses.
package com.zcx.helper.util;

import java.util.regex.Pattern;

public class UtilMatches {

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    private UtilMatches() {
    }

    public static boolean checkMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean checkEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
