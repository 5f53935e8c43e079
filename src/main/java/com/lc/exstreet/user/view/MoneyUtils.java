package com.lc.exstreet.user.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price texts: the amount in full size, the yen sign, the decimals and labels or units smaller.
 */
public class MoneyUtils {

    /**
     * Size of the smaller parts relative to the text size.
     */
    static final float SMALL = 0.7f;

    private MoneyUtils() {
    }

    /**
     * A price with the yen sign and two decimals: "12.5" gives "¥12.50" with "¥" and ".50"
     * small. Text that is not a number is shown after the sign as it is.
     */
    public static SpannableString setMoney(String price) {
        return smallSymbolAndDecimals("¥" + format2(price));
    }

    /**
     * An amount with two decimals and no sign: "100" gives "100.00" with ".00" small.
     */
    public static SpannableString setMoney2(String money) {
        return smallSymbolAndDecimals(format2(money));
    }

    /**
     * A cashier total with its unit, e.g. "12.5元": the unit after the number is small.
     */
    public static SpannableString setMoneySyt(String text) {
        SpannableString s = new SpannableString(text);
        int end = text.length();
        int start = end;
        while (start > 0 && !isNumberChar(text.charAt(start - 1))) {
            start--;
        }
        small(s, start, end);
        return s;
    }

    /**
     * A price that already has its sign, e.g. "¥12.50": the sign and the decimals are small.
     */
    public static SpannableString setMoneyAndSymbol2(String text) {
        return smallSymbolAndDecimals(text);
    }

    /**
     * A sale price that already has its sign, e.g. "¥12.5": the sign is small.
     */
    public static SpannableString setSalemoney(String text) {
        SpannableString s = new SpannableString(text);
        small(s, 0, leadingLabelLength(text));
        return s;
    }

    /**
     * Points with their label, e.g. "积分 100": the label is small.
     */
    public static SpannableString setIntegral(String text) {
        SpannableString s = new SpannableString(text);
        small(s, 0, leadingLabelLength(text));
        return s;
    }

    /**
     * A member level tag, e.g. "V2  ", in bold.
     */
    public static SpannableString setLevel(String text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * amount rounded half up to two decimals, e.g. "12.5" gives "12.50"; null gives ""; text
     * that is not a number is returned as it is.
     */
    static String format2(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Makes the leading sign or label and the decimal point with what follows it small.
     */
    private static SpannableString smallSymbolAndDecimals(String text) {
        SpannableString s = new SpannableString(text);
        int label = leadingLabelLength(text);
        small(s, 0, label);
        int point = text.indexOf('.', label);
        if (point >= 0) {
            small(s, point, text.length());
        }
        return s;
    }

    /**
     * Length of the text before the first digit (the whole text when there is none).
     */
    private static int leadingLabelLength(String text) {
        int i = 0;
        while (i < text.length() && !Character.isDigit(text.charAt(i))) {
            i++;
        }
        return i;
    }

    private static boolean isNumberChar(char c) {
        return Character.isDigit(c) || c == '.';
    }

    private static void small(SpannableString s, int start, int end) {
        if (start < end) {
            s.setSpan(new RelativeSizeSpan(SMALL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
