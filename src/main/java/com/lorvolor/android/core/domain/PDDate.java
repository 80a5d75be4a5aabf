/*
 * Splits a server date string of the form month/day/year/hour/minute/zone into a zone code and a
 * slash-joined time. It can then parse that time and, on request, move it from the stored zone
 * into the device's default zone. The constructor must get a non-empty string before any parsing
 * getter is used, or parsing the null time string fails.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Date class used internally.
 *        <p/>
 *        This date class represents the date format which is sent from the server up to the SDK.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PDDate {
    private final String REGEX = "/";
    private final String FORMAT_PATTERN = "MM/dd/yyyy/HH/mm";
    private String serverTimeString;
    private String timeZone;

    public PDDate(String dateTimeStr) {
        if (dateTimeStr != null && dateTimeStr.length() > 0) {
            // Needs at least six slash-separated parts, or indexing throws
            // ArrayIndexOutOfBoundsException; parts past the sixth are dropped. For example, input
            // ending in /14/30/EST gives timeZone EST and a time string ending in 14/30.
            String[] parts = dateTimeStr.split(REGEX);
            //Structure of the date - "MM/dd/yyyy/HH/mm/tzCode"
            timeZone = parts[5];
            serverTimeString = parts[0] + REGEX + parts[1] + REGEX + parts[2] + REGEX + parts[3] + REGEX + parts[4];
        }
    }

    public String getTimeAsString(boolean isLocal) throws ParseException {
        String timeValue = FORMAT_PATTERN;

        if (isLocal) {
            SimpleDateFormat formatter = new SimpleDateFormat(timeValue);
            // Formats with the server's own pattern, so the local string differs from the server
            // one only by the zone shift and has no zone code.
            timeValue = formatter.format(convertServerTimeToDeviceLocaleTime(getTime(false), getTimeZone()));
        } else {
            timeValue = serverTimeString;
        }

        return timeValue;
    }

    public Date getTime(boolean isLocal) throws ParseException {
        Date timeValue = null;

        if (isLocal) {
            timeValue = getServerTimeAsDate();
            // The parse uses the default zone, so the returned Date keeps the server's wall-clock
            // fields, which the conversion then reads back in that same zone.
            timeValue = convertServerTimeToDeviceLocaleTime(timeValue, getTimeZone());
        } else {
            timeValue = getServerTimeAsDate();
        }

        return timeValue;
    }

    private Date getServerTimeAsDate() throws ParseException {
        SimpleDateFormat serverFormatter = new SimpleDateFormat(FORMAT_PATTERN);
        return serverFormatter.parse(serverTimeString);
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Copies the year, month, day, hour and minute, as read in the default zone, into a calendar
     * set to the source zone, and returns that instant. TimeZone.getTimeZone treats an unknown
     * code as GMT.
     */
    private Date convertServerTimeToDeviceLocaleTime(Date serverTime, String sourceTimeZone) {
        TimeZone fromZone;
        GregorianCalendar deviceTime = new GregorianCalendar();
        deviceTime.setTime(serverTime);

        GregorianCalendar sourceTime = new GregorianCalendar(TimeZone.getTimeZone(sourceTimeZone));
        // set source time
        sourceTime.set(deviceTime.get(Calendar.YEAR),
                deviceTime.get(Calendar.MONTH),
                deviceTime.get(Calendar.DATE),
                deviceTime.get(Calendar.HOUR_OF_DAY),
                deviceTime.get(Calendar.MINUTE));

        // for the date in source timezone
        long sourceTimeUTC = sourceTime.getTimeInMillis();

        // create calendar in the device's timezone
        fromZone = DateFormat.getTimeInstance().getTimeZone();
        // The calendar only wraps the instant, so getTime returns the same moment; the device zone
        // matters only when the result is formatted.
        Calendar fromCalendar = new GregorianCalendar(fromZone);
        // set original time
        fromCalendar.setTimeInMillis(sourceTimeUTC);

        return fromCalendar.getTime();
    }
}
