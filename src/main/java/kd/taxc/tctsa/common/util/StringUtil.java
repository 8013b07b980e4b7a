/*
 * Thin wrappers over the commons-lang StringUtils comparisons.
 */
package kd.taxc.tctsa.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Null-safe text comparison: two nulls are equal, a null and a text are not.
 */
public class StringUtil {
    public static boolean equals(String a, String b) {
        return StringUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Example: "ABC" and "abc" are equal, while null matches only null.
        return StringUtils.equalsIgnoreCase(a, b);
    }
}
