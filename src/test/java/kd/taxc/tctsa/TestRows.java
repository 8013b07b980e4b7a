/*
 * Static helpers that build DynamicObject rows, row collections and local dates for the tests.
 */
package kd.taxc.tctsa;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * Builds the rows and dates that the host would hand to the module.
 */
public class TestRows {

    public static DynamicObject row(Object... namesAndValues) {
        DynamicObject row = new DynamicObject();
        // Arguments alternate name and value: an odd count throws ArrayIndexOutOfBoundsException,
        // and a name that is not a String throws ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    public static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.addAll(Arrays.asList(rows));
        return collection;
    }

    public static Date date(String yyyyMMdd) {
        try {
            // Parses in the default time zone, giving local midnight to match DateUtils and
            // JsonUtil, which also use that zone; the formatter is lenient, so 2024-02-30 becomes
            // 2024-03-01.
            return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
