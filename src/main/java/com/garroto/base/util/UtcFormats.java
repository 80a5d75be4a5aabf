/*
 * One shared US-locale formatter, set to GMT in the static block, so its z field prints GMT.
 */
package com.garroto.base.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class UtcFormats {

    public static final SimpleDateFormat utcFormat;

    static {
        utcFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
}
