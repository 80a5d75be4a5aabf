/*
 * Loads the available offers through the manager's cache from an executor thread and posts them on
 * the main thread as a FetchedCachedAvailableOffersEvent. The manager pairs that event with the
 * saved-offers result before it starts filtering. Load failures are unwrapped and reported as an
 * OffersFetchErrorEvent.
 */
package com.garroto.offers.manager;

import com.garroto.base.errors.SdkException;
import com.garroto.offers.event.FetchedCachedAvailableOffersEvent;
import com.garroto.offers.event.OffersFetchErrorEvent;
import com.garroto.offers.model.Offer2;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Task that fetches cached available offers
 */
final class FetchCachedAvailableOffersTask extends BaseOfferTask
{
    private DefaultOffersManager manager;
    protected List<Offer2> offers;

    public FetchCachedAvailableOffersTask(DefaultOffersManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        try
        {

            offers = manager.loadAvailableOffers();

            postEvent(new FetchedCachedAvailableOffersEvent(offers));

        }
        catch (UncheckedExecutionException | ExecutionException | ExecutionError e)
        {
            // The Guava cache wraps loader failures in these three types. Passing the cause on
            // lets an SdkException thrown by the loader reach handleException unchanged, while an
            // Error cause becomes a generic SdkException.
            if (e.getCause() instanceof Exception)
            {
                handleException((Exception) e.getCause());
            }
            else
            {
                handleException(new SdkException.SdkExceptionBuilder().build());
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    @Override
    protected final void postError(SdkException error)
    {
        postEvent(new OffersFetchErrorEvent(error));
    }
}
