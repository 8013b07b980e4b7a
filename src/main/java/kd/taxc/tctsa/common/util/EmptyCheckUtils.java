/*
 * Decides emptiness by the value's type, checking text first, then collections, then maps.
 */
package kd.taxc.tctsa.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * Empty is null, a text of no characters, or a collection or map of no entries; any other value is not empty.
 */
public class EmptyCheckUtils {
    public static boolean isEmpty(Object value) {
        if (value instanceof CharSequence) {
            // Whitespace counts as content, so " " is not empty.
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Among other types only null is empty; an empty array or the number 0 is not.
        return value == null;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
