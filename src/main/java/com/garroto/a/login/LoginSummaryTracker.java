/*
 * Maps login events onto the Login Summary session and builds its payload. The security-question,
 * forgot-password and error markers carry no key or value, so addAttribute translates them; the
 * result events and plain LoginEvent pairs are stored unchanged. No Otto subscriber is declared,
 * so events arrive only through addAttribute.
 */
package com.garroto.a.login;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;

import java.util.Map;

/**
 * Collects and summarizes Login events.
 *
 */

public final class LoginSummaryTracker extends EventTracker {

    @Override
    protected String eventName() {
        return "Login Summary";
    }

    @Override
    protected Map<String, String> defaultAttributes() {
        return LoginSummaryAttributes.copyDefaultAttributes();
    }

    @Override
    public void addAttribute(EventAttribute attribute) {
        if (attribute instanceof LoginEvent.LoginSecurityQuestionEvent) {
            session.addAttribute(new LoginEvent("Answered Security Question", "Yes"));
        } else if (attribute instanceof LoginEvent.LoginForgotPasswordEvent) {
            // The marker events store nothing directly; each one is reported as its "Yes"
            // attribute or as one more error.
            session.addAttribute(new LoginEvent("Forgot Password", "Yes"));
        } else if (attribute instanceof LoginEvent.LoginErrorEvent) {
            // An error adds no attribute; it calls session.flush() instead.
            session.flush();
        } else if (attribute instanceof LoginEvent.LoginCancelledEvent) {
            // The cancelled and completed events extend EventAttribute rather than LoginEvent, so
            // the final LoginEvent branch would not catch them. Each already carries a Result key
            // and value, so it is stored unchanged.
            session.addAttribute(attribute);
        } else if (attribute instanceof LoginEvent.LoginCompletedEvent) {
            session.addAttribute(attribute);
        } else if (attribute instanceof LoginEvent) {
            session.addAttribute(attribute);
        }
    }

    @Override
    public EventPayload buildEvent(Context context) {
        return session.buildPayload();
    }
}
