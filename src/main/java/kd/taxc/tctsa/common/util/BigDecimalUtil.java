/*
 * Converts mixed numeric inputs to BigDecimal, then subtracts or divides them.
 */
package kd.taxc.tctsa.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on numbers of any type, or their text; null counts as 0.
 */
public class BigDecimalUtil {
    public static BigDecimal subtractObject(Object a, Object b) {
        return toBigDecimal(a).subtract(toBigDecimal(b));
    }

    /**
     * @param roundingMode one of the BigDecimal.ROUND_* numbers
     * @return null when the divisor is 0 or null
     */
    public static BigDecimal divideObject(Object a, Object b, int scale, int roundingMode) {
        BigDecimal divisor = toBigDecimal(b);
        // signum ignores scale, so 0.00 is treated as zero too.
        if (divisor.signum() == 0) {
            return null;
        }
        // Example: divideObject(10, 3, 2, BigDecimal.ROUND_HALF_UP) gives 3.33; an int that names
        // no rounding mode makes RoundingMode.valueOf throw.
        return toBigDecimal(a).divide(divisor, scale, RoundingMode.valueOf(roundingMode));
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        // Other values go through their text: an Integer 5 becomes 5 and a Double 0.1 becomes 0.1,
        // while non-numeric text throws NumberFormatException.
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }
}
