/*
 * Uses commons-lang DateUtils for shifting and truncating dates, and a Calendar for reading
 * fields, counting months and listing months.
 */
package kd.taxc.tctsa.common.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calendar arithmetic in this machine's time zone. A null date gives null (0 for the int results), so that callers
 * can check for missing dates afterwards.
 */
public class DateUtils {
    public static Date addYear(Date date, int years) {
        // commons-lang adds through a Calendar, so 2024-02-29 plus one year gives 2025-02-28.
        return date == null ? null : org.apache.commons.lang3.time.DateUtils.addYears(date, years);
    }

    public static Date addMonth(Date date, int months) {
        return date == null ? null : org.apache.commons.lang3.time.DateUtils.addMonths(date, months);
    }

    public static Date getFirstDateOfMonth(Date date) {
        // Truncation also clears the time, so 2024-03-15 10:20 becomes 2024-03-01 00:00:00.
        return date == null ? null : org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.MONTH);
    }

    /** The last day of the date's month, at 00:00:00. */
    public static Date getLastDateOfMonth2(Date date) {
        // Going to the first day of the next month and back one day avoids counting month lengths:
        // 2024-01-31 goes to 2024-02-29, then to 2024-02-01, then back to 2024-01-31.
        return date == null ? null : org.apache.commons.lang3.time.DateUtils.addDays(getFirstDateOfMonth(addMonth(date, 1)), -1);
    }

    public static Date getFirstDateOfYear(Date date) {
        return date == null ? null : org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.YEAR);
    }

    public static int getYearOfDate(Date date) {
        return date == null ? 0 : field(date, Calendar.YEAR);
    }

    /** Whole calendar months from the start date's month to the end date's month: January to June is 5. */
    public static int getMonthDiff(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        // Days are ignored, and Calendar's zero-based months cancel out: 2023-11-15 to 2024-02-01
        // is (2024 - 2023) * 12 + 1 - 10 = 3; an end before the start gives a negative count.
        return (field(endDate, Calendar.YEAR) - field(startDate, Calendar.YEAR)) * 12 + field(endDate, Calendar.MONTH) - field(startDate, Calendar.MONTH);
    }

    public static String format(Date date, String pattern) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // calls.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** Every month from the start date's to the end date's, both included, as "yyyy-MM". */
    public static List<String> getMonthBetween(Date startDate, Date endDate) {
        List<String> months = new ArrayList<>();
        // Starting at the first day of the start month keeps the end month in range whenever the
        // end is on or after that day: 2024-01-15 to 2024-03-10 gives 2024-01, 2024-02 and
        // 2024-03. A null start gives an empty list.
        for (Date month = getFirstDateOfMonth(startDate); month != null && !month.after(endDate); month = addMonth(month, 1)) {
            months.add(format(month, "yyyy-MM"));
        }
        return months;
    }

    private static int field(Date date, int field) {
        // Calendar.getInstance uses the default zone, matching the other methods here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
