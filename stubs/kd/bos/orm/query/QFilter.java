// Stand-in for the host platform's QFilter: a condition on a row's field, joined to others by and.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** Joins the other filter to this one and returns this one. */
    public QFilter and(QFilter other) {
        ands.add(other);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Operators: =, in, >=, <=; a null on either side matches nothing. */
    public boolean matches(DynamicObject row) {
        Object field = row.get(property);
        boolean matched;
        if ("in".equals(cp)) {
            // The in operator needs a Collection here; the platform's QFilter also takes an array.
            matched = field != null && value != null && ((Collection<?>) value).stream().anyMatch(v -> v != null && compare(field, v) == 0);
        } else if (field == null || value == null) {
            matched = false;
        } else {
            int order = compare(field, value);
            // Any other operator, such as like or !=, matches nothing here, while the platform's
            // QFilter supports them.
            matched = "=".equals(cp) ? order == 0 : ">=".equals(cp) ? order >= 0 : "<=".equals(cp) && order <= 0;
        }
        return matched && ands.stream().allMatch(f -> f.matches(row));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
