/*
 * Supplies the value that the manager's cache stores under one key: the available or saved offers
 * from the offer service, as a map in server order. The manager builds one loader per list in
 * register(), and the cache calls call() only when that key is missing.
 */
package com.garroto.offers.manager;

import android.content.Context;

import com.garroto.base.facade.api.OfferManagement;
import com.garroto.offers.OffersHelper;
import com.garroto.offers.model.Offer2;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * Offer Cache Loader that contains logic for loading offers for both available and
 * saved based on cache type
 */
final class OffersCacheLoader implements Callable
{

    public static final class CacheType
    {
        /**
         * Selects which service call fills the map and which offer field keys it; values() hands
         * out a copy, so callers can't alter VALUES.
         */
        public static final int AVAILABLE = 2;
        public static final int SAVED = 1;
        private static final int[] VALUES = {SAVED, AVAILABLE};

        public static int[] values()
        {
            return VALUES.clone();
        }

        protected CacheType(){}
    }

    @Inject
    OfferManagement offersModule;
    private int cacheType;

    @Override
    public final Object call()
    {
        final Map<String, Offer2> offersCacheMap = new LinkedHashMap<String, Offer2>();

        List<Offer2> offers;

        switch (cacheType)
        {
            case CacheType.AVAILABLE:

                offers = OffersHelper.toOfferList(offersModule.getOffers());
                break;
            case CacheType.SAVED:
                offers = OffersHelper.toOfferList(offersModule.getActiveOffers());
                break;
            default:
                offers = new ArrayList<Offer2>();
                break;
        }

        for (Offer2 o : offers)
        {
            // Available offers are keyed by URI and saved ones by id, matching how the manager's
            // bus handlers update the cache; a repeated key keeps the later offer in the first
            // one's position.
            offersCacheMap.put(cacheType == CacheType.AVAILABLE ? o.getOfferUri() : o.getId(), o);
        }

        return Collections.synchronizedMap(offersCacheMap);
    }

    public OffersCacheLoader(Context context, int cacheType)
    {
        RoboGuice.getInjector(context).injectMembers(this);
        this.cacheType = cacheType;
    }
}
