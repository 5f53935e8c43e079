/*
 * Checks that DoubleUtils gives exact decimal results where plain double arithmetic would leave
 * binary error; every delta is 0, so equality must be exact.
 */
package com.lc.exstreet.user.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DoubleUtilsTest {

    @Test
    public void productsAndDifferencesCarryNoBinaryFractions() {
        // Plain 0.1 * 3 gives 0.30000000000000004, which would fail here.
        assertEquals(0.3, DoubleUtils.mul(0.1, 3), 0);
        assertEquals(37.5, DoubleUtils.mul(12.5, 3), 0);
        assertEquals(0.2, DoubleUtils.sub(0.3, 0.1), 0);
        assertEquals(89.9, DoubleUtils.sub(100, 10.1), 0);
    }

    @Test
    public void keepDot2RoundsHalfUpToCents() {
        assertEquals(12.35, DoubleUtils.keepDot2(12.345), 0);
        assertEquals(12.34, DoubleUtils.keepDot2(12.344), 0);
        // The double nearest 1.005 lies just below it, yet 1.01 is expected.
        assertEquals(1.01, DoubleUtils.keepDot2(1.005), 0);
        // Widened to double, 12.3f becomes 12.300000190734863; it must still come out as 12.3.
        assertEquals(12.3, DoubleUtils.keepDot2(12.3f), 0);
    }
}
