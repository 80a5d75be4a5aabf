package com.garroto.offers;

import com.garroto.offers.model.Offer2;
import com.garroto.offers.model.OfferItem;
import com.garroto.offers.model.TransactionOffer;
import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the SDK's offers into the app's Offer2 models.
 */
public final class OffersHelper {

    private OffersHelper() {
    }

    /**
     * Offers keyed by offer URI, in the order given.
     */
    public static Map<String, Offer2> toOfferMap(Map<String, com.lorvolor.android.core.domain.transactionflow.Offer> offers) {
        // A null map is passed on as null, which gives an empty map.
        return toOfferMap(offers != null ? offers.values() : null);
    }

    /**
     * Offers keyed by offer URI, in the order given. Elements that are neither kind of SDK offer
     * are skipped; a null collection gives an empty map.
     */
    public static <T> Map<String, Offer2> toOfferMap(Collection<T> offers) {
        Map<String, Offer2> result = new LinkedHashMap<String, Offer2>();
        if (offers != null) {
            for (T o : offers) {
                Offer2 offer = null;
                if (o instanceof Offer) {
                    offer = new OfferItem((Offer) o);
                } else if (o instanceof com.lorvolor.android.core.domain.transactionflow.Offer) {
                    offer = new TransactionOffer((com.lorvolor.android.core.domain.transactionflow.Offer) o);
                }
                if (offer != null) {
                    // Offers are keyed by getId(). A later offer with the same id replaces the
                    // earlier one but keeps its place in the order.
                    result.put(offer.getId(), offer);
                }
            }
        }
        return result;
    }

    /**
     * A copy of the list; a null list gives an empty one.
     */
    public static List<Offer2> toOfferList(List<Offer2> offers) {
        // This is a new list, so adding or removing here leaves the caller's list alone. The
        // offers themselves are shared.
        return offers != null ? new ArrayList<Offer2>(offers) : new ArrayList<Offer2>();
    }

    /**
     * Splits the offers eligible for a transaction in two: at index 0 those found among the given
     * saved offers, at index 1 the others.
     */
    public static List<List<Offer2>> splitByStoreMatch(EligibleOffers eligibleOffers, List<Offer2> savedOffers) {
        List<Offer2> inStoreMatch = new ArrayList<Offer2>();
        List<Offer2> nonStore = new ArrayList<Offer2>();
        // eligibleOffers must not be null. A null saved list puts every offer at index 1.
        for (com.lorvolor.android.core.domain.transactionflow.Offer o : eligibleOffers.getOffers()) {
            Offer2 offer = new TransactionOffer(o);
            // TransactionOffer.equals compares its campaign URI with the other offer's URI.
            if (savedOffers != null && savedOffers.contains(offer)) {
                inStoreMatch.add(offer);
            } else {
                nonStore.add(offer);
            }
        }
        // Both lists are always present, possibly empty, and the order is fixed: matched at 0,
        // others at 1.
        List<List<Offer2>> result = new ArrayList<List<Offer2>>();
        result.add(inStoreMatch);
        result.add(nonStore);
        return result;
    }
}
