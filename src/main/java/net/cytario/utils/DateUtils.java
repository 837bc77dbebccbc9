package net.cytario.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats epoch milliseconds for display in the device's locale and time zone.
 */
public class DateUtils {
    /**
     * Holds no state. The formats are built on each call, so a change of locale or time zone shows
     * at once.
     */
    private static final DateUtils instance = new DateUtils();

    private DateUtils() {
    }

    public static DateUtils getInstance() {
        return instance;
    }

    /**
     * The time of day only, e.g. "14:30".
     */
    public String toTime(long time) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(time));
    }

    /**
     * The date only, in the short form.
     */
    public String toSimpleDate(long time) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(time));
    }
}
