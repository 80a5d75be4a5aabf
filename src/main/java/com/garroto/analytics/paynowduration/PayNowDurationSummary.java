/*
 * Records the outcome and other attributes of the "Pay Now Duration" event in the inherited
 * session, and buildEvent returns its payload. Success and cancel markers reach onSuccess and
 * onCancel either straight from the Otto bus or through addAttribute. Both handlers replace the
 * marker with a Result attribute. Plain PayNowDurationEvent pairs go to the session unchanged.
 */
package com.garroto.analytics.paynowduration;

import android.content.Context;

import com.garroto.analytics.EventAttribute;
import com.garroto.analytics.EventPayload;
import com.garroto.analytics.EventTracker;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class PayNowDurationSummary extends EventTracker {


    @Override
    protected final String eventName() {
        return "Pay Now Duration";
    }
    
    @Override
    protected final Map<String, String> defaultAttributes() {
        return PayNowDurationDefaults.copyDefaults();
    }
    
    @Override
    public final void addAttribute(EventAttribute analyticsAttribute) {
    	// SuccessEvent and CancelEvent extend EventAttribute rather than PayNowDurationEvent, so
    	// the three checks never overlap and their order does not matter; any other type is
    	// dropped.
    	if (analyticsAttribute instanceof PayNowDurationEvent.SuccessEvent)
    		onSuccess((PayNowDurationEvent.SuccessEvent) analyticsAttribute);
    	
    	else if (analyticsAttribute instanceof PayNowDurationEvent.CancelEvent)
    		onCancel((PayNowDurationEvent.CancelEvent) analyticsAttribute);
    	
    	else if (analyticsAttribute instanceof PayNowDurationEvent)
    		session.addAttribute(analyticsAttribute);
    	
    }

    @Override
    public final EventPayload buildEvent(Context context) {
    	return session.buildPayload();
    }
    
    @Subscribe
    public final void onSuccess(PayNowDurationEvent.SuccessEvent success) {
			// The marker's fields are null and unused; the Result value is fixed here, where the
			// default is Failed.
			session.addAttribute(new PayNowDurationEvent("Result" , "Completed"));
    }
    
    @Subscribe
    public final void onCancel(PayNowDurationEvent.CancelEvent cancel) {
    		// Same pattern as onSuccess: the value Cancelled comes from this line, not from the
    		// marker.
    		session.addAttribute(new PayNowDurationEvent("Result" , "Cancelled"));
    }
    
}
