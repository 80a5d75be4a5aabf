package com.lorvolor.android.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Provides common date utilities functions.
 *
 */
public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * This method takes dateformat and UTC formatted datestring and converts that date to
     * local time zone
     *
     * @param dateFormat
     * @param strUTCDate
     * @return
     */
    public static Date convertDateToLocal(String dateFormat, String strUTCDate) {

        // Return null if either date format or date String is null or empty, instead of
        // blowing up with a NPE.
        if (dateFormat == null || dateFormat.trim().equals("")) {
            return null;
        } else if (strUTCDate == null || strUTCDate.trim().equals("")) {
            return null;
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat.trim());

        // if the date string contains UTC replace it with +0000 for simple date
        // to parse the date

        if (strUTCDate.toUpperCase().contains("UTC")) {
            // The format must contain a zone field that accepts "+0000" in place of the literal
            // UTC.
            strUTCDate = strUTCDate.replaceAll("(?i)UTC", "+0000");
        } else if (!strUTCDate.matches("(?i)^.*(GMT)?(\\+|\\-)\\d{2}(\\:)?\\d{2}$")) {
            // Without a trailing offset the string is read as UTC. parse(String) ignores trailing
            // text it cannot match, so the appended "+0000" does no harm when the format has no
            // zone field.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
            strUTCDate = strUTCDate.concat("+0000");
        }

        try {
            // A parse failure yields null, the same as empty input.
            return dateFormatter.parse(strUTCDate.trim());
        } catch (ParseException e) {
        }

        return null;
    }

    public static String convertLocalDateToUTCString(String dateFormat, Date localDate) {
        if ((localDate == null) || (dateFormat == null) || (dateFormat.trim().equals(""))) {
            return null;
        } else {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat.trim());
            // TimeZone.getTimeZone falls back to GMT for an ID it cannot read, so the output is
            // always in GMT.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("+0000"));

            return (dateFormatter.format(localDate));

        }

    }

}
