/*
 * Does arithmetic on doubles by turning each one into a BigDecimal built from its shortest decimal
 * string, then converting the result back. For example, sum(0.1, 0.2) returns 0.3, not
 * 0.30000000000000004.
 */
package com.lantetia.jjcc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on doubles.
 */
public class DoublePreciseUtils {

    /** 除法保留的小数位数 */
    private static final int DIV_SCALE = 10;

    public static double sum(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Quotients are rounded half-up to DIV_SCALE places, so div(2, 3) gives 0.6666666667; a
        // zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 小数位数: 7 gives 0, 0.25 gives 2.
     */
    public static int getDecimalPlaces(double value) {
        // stripTrailingZeros gives whole numbers a negative scale (100 becomes 1E+2, scale -2), so
        // max clamps the result to 0.
        return Math.max(BigDecimal.valueOf(value).stripTrailingZeros().scale(), 0);
    }
}
