package com.garroto.offers.manager;

import com.garroto.base.errors.SdkException;
import com.garroto.offers.event.FetchedAllOffersEvent;
import com.garroto.offers.event.OffersFetchErrorEvent;
import com.garroto.offers.model.Offer2;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reduces a fetched offer list against an allowed list and posts the result as a
 * FetchedAllOffersEvent, or an error event on failure.
 */
final class FilterOffersTask extends BaseOfferTask {

	private DefaultOffersManager listener;

	protected List<Offer2> offers;
	protected List<Offer2> allowedOffers;

	public FilterOffersTask(DefaultOffersManager listener, List<Offer2> offers, List<Offer2> allowedOffers) {
		this.listener = listener;
		this.offers = offers;
		this.allowedOffers = allowedOffers;
	}

	@Override
	public final void run() {
		Throwable failure;
		try {
			try {
				List<Offer2> filteredOffers = new ArrayList<Offer2>();

				// Membership tests use Offer2.equals, which compares offer URIs, not object
				// identity.
				if ((offers != null) && (allowedOffers != null)) {
					for (Offer2 offer : offers) {
						// Auto-redeemable offers must be in the allowed list.
						if (offer.isAutoRedeemable()) {
							if (allowedOffers.contains(offer)) {
								filteredOffers.add(offer);
							}
						}
						// Other offers always pass through.
						else {
							filteredOffers.add(offer);
						}
					}
				} else if (offers != null) {
					// Without an allowed list every offer passes.
					filteredOffers.addAll(offers);
				}

				// The second pass runs over this filtered list. It drops every offer found in
				// allowedOffers. The result keeps only offers absent from the allowed list, and
				// every kept offer is then not auto-redeemable.
				offers = filteredOffers;
				offers = getCheckoutToken();
				
				// Pass back all offers
				postEvent(new FetchedAllOffersEvent(offers, allowedOffers));
				// Returning here skips the failure handling below, so a successful run posts
				// exactly one event.
				return;
			} catch (UncheckedExecutionException e) {
				// Both caught types are unwrapped below by their cause rather than reported
				// directly.
				failure = e;
			} catch (ExecutionError e) {
				failure = e;
			}
		} catch (Exception e) {
			// Any other exception is reported as-is, with no unwrapping.
			handleException(e);
			return;
		}
		// defaulting the exception
		if (failure.getCause() instanceof Exception) {
			handleException((Exception) failure.getCause());
		} else {
			handleException((Exception) new SdkException.SdkExceptionBuilder().build());
		}
	}

	/**
	 * Reads the offers field, so it must run after that field is reassigned to the first-pass
	 * result.
	 */
	private List<Offer2> getCheckoutToken() {
		ArrayList<Offer2> filteredOffers = new ArrayList<Offer2>();
		// A null offers list yields an empty list, never null.
		if ((offers != null) && (allowedOffers != null)) {
			// Cross reference offers against the allowed offers, then add
			// only offers that are not in the allowed list.
			for (Offer2 offer : offers) {

				if (allowedOffers.contains(offer)) {
						continue;
				}
				filteredOffers.add(offer);
			}
		} else if (offers != null) {
			// Without an allowed list every offer passes.
			filteredOffers.addAll(offers);
		}
		return filteredOffers;
	}

	@Override
	protected final void postError(SdkException exc) {
		postEvent(new OffersFetchErrorEvent(exc));
	}
}
