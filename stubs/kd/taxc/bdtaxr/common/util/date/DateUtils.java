// Stand-in for the tax base module's DateUtils. Date texts: stringToDate reads "yyyy-MM-dd HH:mm:ss",
// stringToDate2 reads "yyyy-MM-dd"; both give null for null or blank text and throw on other text.
package kd.taxc.bdtaxr.common.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DateUtils {

    /** The first moment of the date's day; null stays null. */
    public static Date getDayFirst(Date date) {
        return date == null ? null : org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.DATE);
    }

    public static Date stringToDate(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date stringToDate2(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    private static Date parse(String text, String pattern) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
