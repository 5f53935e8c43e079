/*
 * Checks MoneyUtils' spanned price texts: which characters each method adds and which ranges it
 * shrinks with RelativeSizeSpan. smallRanges turns the spans into "start-end" strings so the tests
 * can compare ranges as text.
 */
package com.lc.exstreet.user.utils;

import android.app.Application;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.lc.exstreet.user.view.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyUtilsTest {

    @Test
    public void priceShowsSignAndTwoDecimalsWithBothSmall() {
        Spanned s = MoneyUtils.setMoney("12.5");
        assertEquals("¥12.50", s.toString());
        // In "¥12.50" the sign (0-1) and ".50" (3-6) are shrunk, and "12" stays full size.
        assertEquals("[0-1, 3-6]", smallRanges(s));
        // 12.345 is rounded half up to two decimals.
        assertEquals("¥12.35", MoneyUtils.setMoney("12.345").toString());
        // Text that is not a number is kept as it is, after the sign.
        assertEquals("¥面议", MoneyUtils.setMoney("面议").toString());
    }

    @Test
    public void amountsAndUnitsKeepTheNumberFullSize() {
        Spanned card = MoneyUtils.setMoney2("100");
        assertEquals("100.00", card.toString());
        // This text has no sign, and only ".00" is shrunk.
        assertEquals("[3-6]", smallRanges(card));
        // In "12.5元" only the unit at 4-5 is shrunk.
        assertEquals("[4-5]", smallRanges(MoneyUtils.setMoneySyt("12.5元")));
        // The prefix "积分 ", with its space, is shrunk as 0-3, and the number stays full size.
        assertEquals("[0-3]", smallRanges(MoneyUtils.setIntegral("积分 100")));
    }

    /**
     * The ranges come out in the order getSpans returns them.
     */
    private static String smallRanges(Spanned s) {
        List<String> ranges = new ArrayList<>();
        for (RelativeSizeSpan span : s.getSpans(0, s.length(), RelativeSizeSpan.class)) {
            ranges.add(s.getSpanStart(span) + "-" + s.getSpanEnd(span));
        }
        return ranges.toString();
    }
}
