/*
 * Multiplies doubles through BigDecimal.
 */
package come.best.my.common.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money values.
 */
public class Arith {

    private Arith() {
    }

    /**
     * v1 × v2 without binary rounding errors (10.1 × 3 gives 30.3).
     */
    public static double mul(double v1, double v2) {
        // Double.toString gives the shortest decimal form, such as "10.1", so BigDecimal works on
        // that text rather than on the exact binary value.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
