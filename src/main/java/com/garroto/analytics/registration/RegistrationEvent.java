/*
 * Defines registration attributes tagged REGISTRATION_EVENT: a name/value pair, a factory that
 * reduces a field's value to a yes/no answer, and two markers with null name and value.
 */
package com.garroto.analytics.registration;

import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;
import com.garroto.base.util.StringUtils;

public final class RegistrationEvent extends EventAttribute {
    
    public RegistrationEvent(String analyticName, String analyticValue) {
        super(analyticName, analyticValue, AnalyticsEventType.REGISTRATION_EVENT);
    }

    /**
     * Only whether the value has text is kept: the result of StringUtils.hasText goes to
     * AnalyticsBuckets.yesNo, so the typed text itself never becomes the attribute value.
     */
    public static RegistrationEvent create(String analyticName, String analyticValue) {
        String yesNo = AnalyticsBuckets.yesNo(StringUtils.hasText((CharSequence) analyticValue));
        
        return new RegistrationEvent(analyticName, yesNo);
    }
    
    public static final class ErrorEvent extends EventAttribute {
        public ErrorEvent() {
            super(null, null, AnalyticsEventType.REGISTRATION_EVENT);
        }
    }

    public static final class CancelEvent extends EventAttribute {
        /**
         * Marker only; RegistrationSummary.onCancel supplies Result = Cancelled in its place.
         */
        public CancelEvent() {
            super(null, null, AnalyticsEventType.REGISTRATION_EVENT);
        }
    }

}
