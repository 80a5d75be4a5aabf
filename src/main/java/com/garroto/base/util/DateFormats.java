/*
 * Shared English-locale date patterns, in both Joda-Time and java.text form, plus a parse helper
 * that never throws ParseException and a whole-day difference helper.
 */
package com.garroto.base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormats {

	public static final org.joda.time.format.DateTimeFormatter fullDateFormatter = org.joda.time.format.DateTimeFormat.forPattern("EEE, MMM d, yyyy").withLocale(
			Locale.ENGLISH);
	public static final org.joda.time.format.DateTimeFormatter timeFormatter = org.joda.time.format.DateTimeFormat.forPattern("h:mm a").withLocale(
			Locale.ENGLISH);

	public static final SimpleDateFormat longDateFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.ENGLISH);
	public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMM d, hh:mm a", Locale.ENGLISH);
    public static final DateFormat compactDateFormat = new SimpleDateFormat("MMddyy", Locale.ENGLISH);
    public static final DateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

    /**
     * A ParseException falls back to the current date and time, so a string that can't be parsed
     * yields now.
     */
    public static Date parseDate(String dateString, DateFormat format) {
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            return new Date();
        }
    }

	/**
	 * Integer division truncates, so partial days are dropped: 36 hours apart is 129,600,000 ms,
	 * which gives 1. The abs makes argument order irrelevant, and each day counts as a fixed
	 * 86,400,000 ms.
	 */
	public static int daysBetween(Date dueDate, Date paymentDate) {
		long dayDifference = (paymentDate.getTime() - dueDate.getTime()) / (1000 * 60 * 60 * 24);
		return Math.abs((int) dayDifference);
	}
}
