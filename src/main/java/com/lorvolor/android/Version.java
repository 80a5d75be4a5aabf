package com.lorvolor.android;

/**
 * Version class that holds the version of the Android SDK.
 *
 */
public final class Version {

    /**
     * Plain string constant, not parsed anywhere in these files.
     */
    public static final String SDK_VERSION = "5.7.1.1.a";

}
