package com.garroto.offers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.adapters.OfferSelectAdapter;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.offers.event.FetchedAllOffersEvent;
import com.garroto.offers.event.OfferCacheClearedEvent;
import com.garroto.offers.event.OfferCountEvent;
import com.garroto.offers.event.OfferDetailEvent;
import com.garroto.offers.event.OfferIdEvent;
import com.garroto.offers.manager.OffersManager;
import com.garroto.offers.model.Offer;
import com.garroto.offers.model.Offer2;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved and available offers, filtered by the categories picked in the CategoryListFragment;
 * an offer opens its details.
 */
public class OffersActivity extends PasscodeProtectedActivity implements AdapterView.OnItemClickListener {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, OffersActivity.class);
		activity.startActivity(intent);
		ActivityTransitions.applyEnterTransition(activity);
	}

	@Inject
	OffersManager offersManager;

	ListView offersList;
	OfferSelectAdapter adapter;
	OffersSubscriber subscriber = new OffersSubscriber();

	/**
	 * Saved offers first, then the available ones; null until the first fetch arrives.
	 */
	List<Offer2> offers;
	final List<String> selectedCategories = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);
		offersList = (ListView) findViewById(R.id.lv_offers);
		offersList.setOnItemClickListener(this);
		// After recreation the fragment manager restores the list itself, so adding it again would
		// stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.category_container, new CategoryListFragment()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Events are received only between onResume and onPause. Each resume fetches again, so
		// results missed while paused are not lost.
		bus.register(subscriber);
		// While locked the fetch waits for the unlock event.
		if (!locked) {
			offersManager.fetchOffers();
		}
	}

	@Override
	protected void onPause() {
		bus.unregister(subscriber);
		super.onPause();
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_coupons;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The details open once the offer's full detail has arrived (OfferDetailEvent).
		offersManager.fetchOfferDetail(adapter.getOfferAt(position));
	}

	/**
	 * Lists the offers in any of the selected categories, or all of them when none is selected.
	 */
	private void showOffers() {
		List<Offer2> shown = new ArrayList<Offer2>();
		for (Offer2 offer : offers) {
			// An empty selection means no filter, so every offer starts out as matching.
			boolean inCategory = selectedCategories.isEmpty();
			for (String category : selectedCategories) {
				// One matching category is enough. For example, with a and b selected, an offer
				// tagged only b is shown.
				inCategory |= offer.getCategoryTags().contains(category);
			}
			if (inCategory) {
				shown.add(offer);
			}
		}
		// A new adapter is built each time, so list positions always match the filtered offers.
		adapter = new OfferSelectAdapter(this, shown);
		offersList.setAdapter(adapter);
	}

	/**
	 * Sends the number of offers in each category, and the selected ones, to the category list.
	 */
	private void postCategoryCounts() {
		// Counts cover all offers, not only the shown ones, in first-seen order. Offers tagged {a,
		// b} and {a} give a=2, b=1.
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Offer2 offer : offers) {
			for (String category : offer.getCategoryTags()) {
				Integer count = counts.get(category);
				counts.put(category, count == null ? 1 : count + 1);
			}
		}
		bus.post(new OfferCountEvent(counts, selectedCategories));
	}

	final class OffersSubscriber {
		@Subscribe
		public final void onUnlock(FragmentHolder event) {
			offersManager.fetchOffers();
		}

		@Subscribe
		public final void onOffersFetched(FetchedAllOffersEvent event) {
			// The list is replaced rather than appended to. Saved offers go in first so they come
			// first.
			offers = new ArrayList<Offer2>();
			if (event.savedOffers != null) {
				offers.addAll(event.savedOffers);
			}
			if (event.availableOffers != null) {
				offers.addAll(event.availableOffers);
			}
			showOffers();
			postCategoryCounts();
		}

		@Subscribe
		public final void onOfferDetail(OfferDetailEvent event) {
			// With no detail, nothing opens and the tap has no effect.
			if (event.offer != null) {
				OfferDetailsActivity.start(OffersActivity.this, new Offer(event.offer));
			}
		}

		/**
		 * The category list asks for its counts until it has them.
		 */
		@Subscribe
		public final void onCategoryCountsRequested(OfferCacheClearedEvent event) {
			// Before the first fetch offers is null, and iterating it would throw.
			if (offers != null) {
				postCategoryCounts();
			}
		}

		/**
		 * A picked category is selected, or deselected when it already was.
		 */
		@Subscribe
		public final void onCategorySelected(OfferIdEvent event) {
			// remove returns false when the code is absent, so each event flips exactly one
			// category.
			if (!selectedCategories.remove(event.offerId)) {
				selectedCategories.add(event.offerId);
			}
			// A selection made before the first fetch is kept and applied once the offers arrive.
			if (offers != null) {
				showOffers();
				postCategoryCounts();
			}
		}
	}
}
