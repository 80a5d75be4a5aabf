package com.garroto.a.login;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * Event indicating additional values for login summary
 *
 */
public final class LoginEvent extends EventAttribute {

    /**
     * Creates a LoginEvent.
     * 
     * @param key - the {@link com.garroto.analytics.EventTracker} event parameter names 
     * @param value - the {@link com.garroto.analytics.EventTracker} event parameter values
     */
    public LoginEvent(String key, String value) {
        // A plain key and value with LOGIN_EVENT, stored as given, for example "Network Duration".
        super(key, value, AnalyticsEventType.LOGIN_EVENT);
    }

    /**
     * 
     * Value returned if Login is cancelled 
     *
     */
    public static final class LoginCancelledEvent extends EventAttribute {
        public LoginCancelledEvent() {
            // Replaces "Result" with "Cancelled"; it matches the default, so storing it changes
            // nothing.
            super("Result", "Cancelled", AnalyticsEventType.LOGIN_EVENT);
        }
    }

    /**
     * 
     * Value returned if Login completes
     *
     */
    public static final class LoginCompletedEvent extends EventAttribute {
        public LoginCompletedEvent() {
            // Replaces the "Cancelled" default of "Result" with "Completed".
            super("Result", "Completed", AnalyticsEventType.LOGIN_EVENT);
        }
    }

    /**
     * 
     * Creates a login security question event
     *
     */
    public static final class LoginSecurityQuestionEvent extends EventAttribute {
        public LoginSecurityQuestionEvent() {
            // No key or value; the tracker reports it as "Answered Security Question".
            super(null, null, AnalyticsEventType.LOGIN_EVENT);
        }
    }
    
    /**
     * 
     * Creates a login error event
     *
     */
    public static final class LoginErrorEvent extends EventAttribute {
        public LoginErrorEvent() {
            // No key or value; the tracker counts it as an error.
            super(null, null, AnalyticsEventType.LOGIN_EVENT);
        }
    }
    
    /**
     * 
     * Creates a login forgot password event
     *
     */
    public static final class LoginForgotPasswordEvent extends EventAttribute {
        public LoginForgotPasswordEvent() {
            // No key or value; the tracker reports it as "Forgot Password".
            super(null, null, AnalyticsEventType.LOGIN_EVENT);
        }
    }
}
