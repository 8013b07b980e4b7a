/*
 * Holds the single levy type filter that statistics queries add.
 */
package kd.taxc.tctsa.common.helper;

import kd.bos.orm.query.QFilter;

public class LevytypeHelper {
    /**
     * Tax statistics count only rows of levy type "1", the taxes that the org declares for itself.
     */
    public static QFilter getLevytype() {
        // Matches the text "1"; in the trend test a row of levy type "2" adds to no total.
        return new QFilter("levytype", "=", "1");
    }
}
