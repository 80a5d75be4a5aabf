package com.garroto.offers.manager;

import android.content.Context;

import com.garroto.R;
import com.garroto.base.errors.SdkException;
import com.garroto.base.event.SessionEvent;
import com.garroto.base.util.StringUtils;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.offers.event.AvailableOfferEvent;
import com.garroto.offers.event.FetchedAllOffersEvent;
import com.garroto.offers.event.FetchedCachedAvailableOffersEvent;
import com.garroto.offers.event.FetchedCachedSavedOffersEvent;
import com.garroto.offers.event.OfferDetailEvent;
import com.garroto.offers.event.OfferSavedEvent;
import com.garroto.offers.event.OffersCacheRequestEvent;
import com.garroto.offers.event.OffersSyncCompleteEvent;
import com.garroto.offers.event.RemovedOfferEvent;
import com.garroto.offers.event.SavedOfferUpdatedEvent;
import com.garroto.offers.model.CampaignOffer;
import com.garroto.offers.model.Offer2;
import com.garroto.offers.model.OfferItem;
import com.garroto.payment.events.ErrorBundle;
import com.garroto.payment.events.QuickPayCompleteEvent;
import com.garroto.payment.service.TaskExecutor;
import com.garroto.receipt.details.PaymentReceiptArgs;
import com.google.inject.Inject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import roboguice.RoboGuice;

/**
 * Offers manager. Manages the process for obtaining
 * offers from the server.
 */
public class DefaultOffersManager implements OffersManager
{

    /**
     * Day boundaries for the daily refresh are taken in New York time.
     */
    static final TimeZone NEW_YORK = TimeZone.getTimeZone("America/New_York");

    /**
     * These two hold the last fetched lists until both have arrived, and then they are filtered
     * together.
     */
    protected List<Offer2> cachedAvailableOffers;
    protected List<Offer2> cachedSavedOffers;
    Calendar lastFetched;
    boolean savedFetched;
    boolean availableFetched;
    boolean autoReserved;

    @Inject
    com.squareup.otto.Bus bus;

    @Inject
    AppConfigManager appConfigManager;

    @Inject
    TaskExecutor executor;

    Callable<Map<String, Offer2>> availableOffersTask;

    Callable<Map<String, Offer2>> savedOffersTask;

    /**
     * cache of offers
     */
    com.google.common.cache.Cache<String, Map<String, Offer2>> cache = com.google.common.cache.CacheBuilder.newBuilder()
            // the maximum number of offer lists we can cache = 2 (available and saved)
            .maximumSize(2L)
            .build();

    /**
     * context used for injecting members
     */
    Context context;

    /**
     * BusSubscriber is an inner class for events that
     * this class is subscribed to.
     */
    final class BusSubscriber
    {
        /**
         * When an offer detail event has been posted back, update the cache
         * with the offer detail information.
         *
         * @param event the event being handled
         */
        @com.squareup.otto.Subscribe
        public final void onOfferDetailEvent(OfferDetailEvent event)
        {
            // Detail for an OfferItem updates the saved map by id and a CampaignOffer updates the
            // available map by URI. Nothing is loaded when the map is not already cached.
            if (event.offer != null)
            {
                Offer2 offer = event.offer;
                if (offer instanceof OfferItem)
                {
                    if (cache.asMap().containsKey("SAVEDOFFERS"))
                    {
                        cache.asMap().get("SAVEDOFFERS").put(offer.getId(), offer);
                    }
                }
                else if (offer instanceof CampaignOffer)
                {
                    if (cache.asMap().containsKey("AVAILABLEOFFERS"))
                    {
                        cache.asMap().get("AVAILABLEOFFERS").put(offer.getOfferUri(), offer);
                    }
                }
            }
        }

        /**
         * Upon offer saved event, update the saved offers and broadcast a
         * saved offer updated event.
         *
         * @param event the event being handled
         */
        @com.squareup.otto.Subscribe
        public final void onSavedOfferEvent(OfferSavedEvent event)
        {
            // event.offer is dereferenced here before the null check below, so a null offer
            // throws.
            if (cache.asMap().containsKey("SAVEDOFFERS"))
            {
                cache.asMap().get("SAVEDOFFERS").put(event.offer.getId(), event.offer);
            }
            Offer2 offer = event.offer;
            Offer2 updatedOffer = null;
            if (cache.asMap().containsKey("SAVEDOFFERS"))
            {
                if (offer != null)
                {
                    updatedOffer = cache.asMap().get("SAVEDOFFERS").get(offer.getId());
                    bus.post(new SavedOfferUpdatedEvent(updatedOffer));
                }
            }
        }

        /**
         * Remove the offer from the saved offers and broadcast its
         * entry from the available offers.
         *
         * @param event the event being handled
         */
        @com.squareup.otto.Subscribe
        public final void onRemovedOfferEvent(RemovedOfferEvent event)
        {
            Offer2 offer = null;

            if (cache.asMap().containsKey("SAVEDOFFERS"))
            {
                if (event.offerId != null)
                {
                    // Removing the offer from the saved map returns it, and its URI is then used
                    // to find its available entry.
                    offer = cache.asMap().get("SAVEDOFFERS").remove(event.offerId);
                }
            }

            Offer2 updatedOffer;

            if (cache.asMap().containsKey("AVAILABLEOFFERS"))
            {
                if (offer != null)
                {
                    updatedOffer = cache.asMap().get("AVAILABLEOFFERS").get(offer.getOfferUri());
                    bus.post(new AvailableOfferEvent(updatedOffer));
                }
            }

        }

        @com.squareup.otto.Subscribe
        public final void onFetchedAllOffersEvent(FetchedAllOffersEvent event)
        {

            // Auto-reserve sync runs once per fetch cycle, until OffersSyncCompleteEvent sets
            // autoReserved.
            if (!autoReserved)
            {
                executor.execute(new SyncSavedOffersTask(context, DefaultOffersManager.this));
            }

            // The first completed fetch starts the day counted by onOffersCacheRequestEvent.
            if (lastFetched == null)
            {
                lastFetched = Calendar.getInstance(NEW_YORK);
            }

        }

        @com.squareup.otto.Subscribe
        public final void onAutoReservedCompleteEvent(OffersSyncCompleteEvent event)
        {

            autoReserved = true;

        }

        @com.squareup.otto.Subscribe
        public final void onOffersCacheRequestEvent(OffersCacheRequestEvent event)
        {

            // Refresh the cache if the current day differs from the day of the last fetch

            if (lastFetched != null)
            {
                Calendar currCal = Calendar.getInstance(NEW_YORK);

                // Refresh when the calendar day differs, for example 31 Dec vs 1 Jan with equal
                // DAY_OF_YEAR checks YEAR too.
                boolean shouldRefresh = (currCal.get(Calendar.YEAR) != lastFetched.get(Calendar.YEAR)
                        || currCal.get(Calendar.DAY_OF_YEAR) != lastFetched.get(Calendar.DAY_OF_YEAR));

                if (shouldRefresh)
                {
                    // Clearing the cache forces the loaders to query the server again on the next
                    // load.
                    cache.invalidateAll();
                    lastFetched = null;
                    autoReserved = false;
                    fetchOffers();
                }

            }
            else
            {
                autoReserved = false;
                fetchOffers();
            }
        }

        @com.squareup.otto.Subscribe
        public final void onDeviceUnlinkedEvent(SessionEvent event)
        {
            // Cached offers belong to the unlinked session, so they are dropped without
            // refetching.
            cache.invalidateAll();
            lastFetched = null;
            autoReserved = false;
        }

        @com.squareup.otto.Subscribe
        public final void onPaymentErrorEvent(ErrorBundle event)
        {
            // Offers used in a payment change the saved list, so the cache is rebuilt.
            if (event.bundle.getBoolean("USED_OFFERS"))
            {
                cache.invalidateAll();
                lastFetched = null;
                autoReserved = false;
                fetchOffers();
            }
        }

        @com.squareup.otto.Subscribe
        public final void onQuickPayCompleteEvent(QuickPayCompleteEvent event)
        {

            if (event.offersUsed)
            {
                cache.invalidateAll();
                lastFetched = null;
                autoReserved = false;
                fetchOffers();
            }
        }

        @com.squareup.otto.Subscribe
        public final void onReceiptAvailableEvent(PaymentReceiptArgs event)
        {
            if (event.config.hasOffers())
            {
               cache.invalidateAll();
               lastFetched = null;
                autoReserved = false;
                fetchOffers();
            }

        }

        @com.squareup.otto.Subscribe
        public final void onFetchedCachedAvailableOffersEvent(FetchedCachedAvailableOffersEvent event)
        {
            // Filtering runs only after both lists have arrived, in either order, and the flags
            // are reset so the next pair starts fresh.
            availableFetched = true;
            cachedAvailableOffers = event.offers;

            if (savedFetched)
            {
                availableFetched = false;
                savedFetched = false;

                FilterOffersTask filterTask = new FilterOffersTask(DefaultOffersManager.this, cachedAvailableOffers, cachedSavedOffers);
                RoboGuice.injectMembers(context, filterTask);
                executor.execute(filterTask);

            }
        }

        @com.squareup.otto.Subscribe
        public final void onFetchedCachedSavedOffersEvent(FetchedCachedSavedOffersEvent event)
        {
            savedFetched = true;
            cachedSavedOffers = event.offers;

            if (availableFetched)
            {
                availableFetched = false;
                savedFetched = false;

                FilterOffersTask filterTask = new FilterOffersTask(DefaultOffersManager.this, cachedAvailableOffers, cachedSavedOffers);
                RoboGuice.injectMembers(context, filterTask);
                executor.execute(filterTask);

            }
        }


    }

    BusSubscriber subscriber;

    /**
     * Constructor. Creates the subscriber for bus events.
     *
     * @param context context used for injecting members
     */
    @Inject
    public DefaultOffersManager(Context context)
    {
        this.context = context;
        subscriber = new BusSubscriber();
    }

    /**
     * Unregister from the event bus and shut down the executor.
     */
    @Override
    protected void finalize() throws Throwable
    {
        this.bus.unregister(subscriber);
        this.executor.shutdown();
        super.finalize();
    }

    /**
     * Obtain saved offers from current offers list
     * maintained by the offers manager.
     *
     * @return List of saved offers
     */
    @Override
    public final List<Offer2> getSavedOffers()
    {

        // Any loading failure becomes an unchecked SdkException, using the cause when it is one.
        try
        {
            return loadOffers("SAVEDOFFERS", savedOffersTask);
        }
        catch (Throwable t)
        {
            if (t.getCause() instanceof SdkException)
            {
                throw (SdkException) t.getCause();
            }
            throw new SdkException.SdkExceptionBuilder().build();
        }
    }

    /**
     * Obtain available offers from the current offers list
     * maintained by the offers manager.
     *
     * @return List of available offers
     */
    @Override
    public final List<Offer2> getAvailableOffers()
    {

        try
        {

            return loadOffers("AVAILABLEOFFERS", availableOffersTask);
        }
        catch (Throwable t)
        {
            if (t.getCause() instanceof SdkException)
            {
                throw (SdkException) t.getCause();
            }
            throw new SdkException.SdkExceptionBuilder().build();
        }
    }

    /**
     * Fetch all available and saved offers. Returned
     * offers are cached and the events broadcasting
     * the list of available and saved offers are called respectively.
     */
    @Override
    public final void fetchOffers()
    {

        // Both loads run concurrently; their events meet in the subscriber handlers.
        FetchCachedAvailableOffersTask availableOffersTask =
                new FetchCachedAvailableOffersTask(DefaultOffersManager.this);
        RoboGuice.injectMembers(context, availableOffersTask);

        executor.execute(availableOffersTask);

        FetchCachedSavedOffersTask savedOffersTask = new FetchCachedSavedOffersTask(DefaultOffersManager.this);
        RoboGuice.injectMembers(context, savedOffersTask);

        executor.execute(savedOffersTask);

    }

    /**
     * Register with the event bus to listen for event that this
     * class has been subscribed to.
     */
    @Override
    public final void register()
    {
        // The splash sets the SDK up on every start, and the loaders follow it each time; the
        // subscriber joins the bus only the first time.
        final boolean firstTime = this.availableOffersTask == null;
        this.availableOffersTask = new OffersCacheLoader(context, OffersCacheLoader.CacheType.AVAILABLE);
        this.savedOffersTask = new OffersCacheLoader(context, OffersCacheLoader.CacheType.SAVED);
        if (firstTime) {
            this.bus.register(subscriber);
        }
    }

    /**
     * Pick the offers and clip them to the clip list. In the
     * event that offers is null or offers being picked equals
     * zero then no action is taken.
     *
     * @param offers the offers to be clipped.
     */
    @Override
    public final void pickOffers(Offer2... offers)
    {
        if (offers != null && Arrays.asList(offers).size() > 0)
        {
            executor.execute(new PickOfferTask(context, offers));
        }

    }

    /**
     * Remove offers from the clip list. In the
     * event that no offers are given then no action is taken.
     *
     * @param offers the offers to be removed from the clip list.
     */
    @Override
    public final void removeOffers(Offer2... offers)
    {
        // A null array throws here; unlike pickOffers it is not checked.
        if (Arrays.asList(offers).size() > 0)
        {
            executor.execute(new RemoveOfferTask(context, offers));
        }
    }

    /**
     * Obtains offer details, fetching them from the server where needed.
     *
     * @param offer the offer detail is desired for.
     */
    @Override
    public final void fetchOfferDetail(Offer2 offer)
    {
        if (offer != null)
        {
            executor.execute(new OfferDetailTask(context, offer));
        }
    }

    /**
     * Obtains the maximum number clipped offers.
     * @return the max number of clipped offers.
     */
    @Override
    public final int getMaxClipCount()
    {
        // -1 means no limit is configured; a non-numeric value throws NumberFormatException.
        int result = -1;

        String clipMax = appConfigManager.getConfig(R.string.OFFERS_CLIP_MAX);

        if (!StringUtils.isEmpty(clipMax))
        {
            result = Integer.valueOf(clipMax);
        }

        return result;

    }

    /**
     * Check to see if there is still room for more offers
     * @return true if there is still room for more offers, false otherwise
     */
    @Override
    public final boolean hasRoomForMoreOffers()
    {
        int maxOffers = getMaxClipCount();
        int numClipped = getSavedOffers().size();
        // A negative max means no limit. Counting the saved offers may trigger a blocking server
        // load.
        return maxOffers < 0 || numClipped < maxOffers;
    }

    /**
     * Loads the available offers from cache
     * @return a list of available offers.
     */
    protected final List<Offer2> loadAvailableOffers() throws ExecutionException
    {
        return loadOffers("AVAILABLEOFFERS", availableOffersTask);
    }

    /**
     * Loads the saved offers from cache
     * @return a list of saved offers.
     */
    protected final List<Offer2> loadSavedOffers() throws ExecutionException
    {
        return loadOffers("SAVEDOFFERS", savedOffersTask);
    }

    /**
     * Hook into the cached map and load the offers based on the key
     * @param cacheKey key into the cache map
     * @param offerTask the task responsible for loading offers
     * @return the offers loaded from the cache
     */
    private List<Offer2> loadOffers(String cacheKey, Callable<Map<String, Offer2>> offerTask) throws ExecutionException
    {
        List<Offer2> offers;

        // The cache loads the map with the callable on a miss, so this may block on the network.
        Collection<Offer2> values = cache.get(cacheKey, offerTask).values();
        // A copy of the values is returned, so callers never iterate the synchronized map
        // directly.
        offers = Arrays.asList(values.toArray(new Offer2[values.size()]));

        return offers;
    }


}
