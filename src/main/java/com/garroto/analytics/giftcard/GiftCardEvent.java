package com.garroto.analytics.giftcard;

import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventAttribute;

/**
 * All analytic tracked events must have a type
 */
public final class GiftCardEvent extends EventAttribute {

    public GiftCardEvent(final String name, final String value) {
        // Every gift card attribute carries the gift card event type, and the gift card tracker
        // accepts only this class.
        super(name, value, AnalyticsEventType.GIFTCARD_EVENT);
    }

}
