/*
 * Holds a session timeout as a string, either given directly or converted from seconds to whole
 * minutes.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.concurrent.TimeUnit;

/**
 * Preference Entity
 * 
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Preference {

    private String sessionTimeout;

    public Preference() {

    }

    /**
     * Stores the string as given, with no unit conversion, unlike the int constructor.
     */
    public Preference(String TIMEOUT) {
        this.sessionTimeout = TIMEOUT;
    }

    /**
     * @param seconds session timeout in seconds, stored as whole minutes
     */
    public Preference(int seconds) {
        this.sessionTimeout = convertToMins(seconds);
    }

    public String getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    /**
     * The TimeUnit conversion truncates toward zero: 90 seconds gives "1", 59 gives "0", and -90
     * gives "-1".
     */
    private String convertToMins(int seconds) {
        long timeInMins = TimeUnit.MINUTES.convert(seconds, TimeUnit.SECONDS);
        return Long.toString(timeInMins);
    }

}
