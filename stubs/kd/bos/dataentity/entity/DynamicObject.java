// Stand-in for the host platform's DynamicObject: a row of named values.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** A dotted name such as "taxorg.istaxpayer" is read through the referenced row. */
    public Object get(String name) {
        // A name with no value gives null here, whereas the platform's DynamicObject throws for a
        // property its type does not define.
        if (values.containsKey(name) || !name.contains(".")) {
            return values.get(name);
        }
        DynamicObject ref = getDynamicObject(name.substring(0, name.indexOf('.')));
        return ref == null ? null : ref.get(name.substring(name.indexOf('.') + 1));
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : String.valueOf(value);
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : Long.parseLong(String.valueOf(value));
    }

    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }
}
