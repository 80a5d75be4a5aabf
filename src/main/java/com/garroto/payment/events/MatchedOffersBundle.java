/*
 * Wraps a list of matched offers; it uses the no-state constructor, so IS_QUICK_PAY is absent.
 */
package com.garroto.payment.events;

import com.garroto.offers.model.Offer2;

import java.io.Serializable;
import java.util.List;

public final class MatchedOffersBundle extends TransactionBundle {
    public MatchedOffersBundle(List<Offer2> offers) {
        bundle.putSerializable("MATCHED_OFFERS", (Serializable) offers);
    }
}
