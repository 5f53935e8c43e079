package com.lc.exstreet.user.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic through BigDecimal, so sums and products of prices carry no binary fractions
 * (0.1 × 3 gives 0.3, not 0.30000000000000004).
 */
public class DoubleUtils {

    private DoubleUtils() {
    }

    /**
     * v1 × v2, e.g. 12.5 × 3 = 37.5.
     */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 − v2, e.g. 100 − 10.1 = 89.9.
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounds to two decimals, half up: 12.345 gives 12.35, 12.344 gives 12.34.
     */
    public static double keepDot2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
