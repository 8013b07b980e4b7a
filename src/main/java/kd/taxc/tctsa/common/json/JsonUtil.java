/*
 * Turns any object into JSON text through one shared, preconfigured Jackson mapper.
 */
package kd.taxc.tctsa.common.json;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON of an object's fields; dates are written as "yyyy-MM-dd HH:mm:ss" in this machine's time zone.
 */
public class JsonUtil {
    /**
     * Field visibility ANY lets private fields without getters be written, which is how the
     * getter-less write-back records reach JSON; the default time zone makes a local midnight
     * print as 00:00:00.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            .setTimeZone(TimeZone.getDefault());

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            // The checked Jackson error is rethrown unchecked, so callers need no try block but
            // must expect IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
