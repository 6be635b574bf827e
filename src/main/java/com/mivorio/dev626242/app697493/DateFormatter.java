/*
 * Formats and parses dates as fixed-width digits with the largest unit first, so that comparing
 * the texts as strings gives the same order as comparing the times.
 */
package com.mivorio.dev626242.app697493;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text that sorts in time order, as last_update is compared in SQL.
 */
public final class DateFormatter {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String currentDate() {
        // Uses a new formatter on every call, as SimpleDateFormat is not thread-safe, and formats
        // in the default time zone.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /**
     * Returns null when the text does not parse.
     */
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
