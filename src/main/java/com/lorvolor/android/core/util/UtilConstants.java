package com.lorvolor.android.core.util;

public final class UtilConstants {
    /**
     * Constant for the Date format. e.g. 08-03-12-05-30
     */
    public static final String LORVOLOR_DATE_REQUEST_FORMAT = "dd-MM-yy-HH-mm";
    /**
     * Constant for the Date format. e.g. 03/08/2012/05/30/UTC
     */
    public static final String LORVOLOR_DATE_RESPONSE_FORMAT = "MM/dd/yyyy/HH/mm/zz";
}
