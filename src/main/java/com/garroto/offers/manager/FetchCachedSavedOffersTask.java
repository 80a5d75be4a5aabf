/*
 * Loads the saved offers through the manager's cache from an executor thread and posts them on the
 * main thread as a FetchedCachedSavedOffersEvent. Once the available list has also arrived, the
 * manager starts filtering both lists. Any failure ends as an OffersFetchErrorEvent.
 */
package com.garroto.offers.manager;

import com.garroto.base.errors.SdkException;
import com.garroto.offers.event.FetchedCachedSavedOffersEvent;
import com.garroto.offers.event.OffersFetchErrorEvent;
import com.garroto.offers.model.Offer2;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Task that fetches cached saved offers.
 */
final class FetchCachedSavedOffersTask extends BaseOfferTask
{
    private DefaultOffersManager manager;
    protected List<Offer2> offers;

    public FetchCachedSavedOffersTask(DefaultOffersManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        try
        {

            offers = manager.loadSavedOffers();

            postEvent(new FetchedCachedSavedOffersEvent(offers));

        }
        catch (UncheckedExecutionException | ExecutionException | ExecutionError e)
        {
            // Cache loading failures arrive wrapped, so the cause is unwrapped so that an
            // SdkException thrown while loading keeps its own details, and an Error cause is
            // replaced by a generic SdkException.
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
