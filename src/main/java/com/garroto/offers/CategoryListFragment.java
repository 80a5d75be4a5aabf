/*
 * Shows the offer categories that have at least one offer and reports taps on the bus. While the
 * fragment is resumed, an inner subscriber listens for OfferCountEvent. Until the first one
 * arrives, each onResume posts OfferCacheClearedEvent, and the count event fills the list through
 * CategoryFilterAdapter. A row tap posts the tapped item, read as a String, in an OfferIdEvent.
 */
package com.garroto.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.base.adapters.CategoryFilterAdapter;
import com.garroto.offers.event.OfferCacheClearedEvent;
import com.garroto.offers.event.OfferCountEvent;
import com.garroto.offers.event.OfferIdEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;

public class CategoryListFragment extends RoboFragment  {
	ListView listView;
	@Inject
	public Bus bus;
	CategoryListFragment.CategoryEventSubscriber subscriber = new CategoryListFragment.CategoryEventSubscriber();
	boolean categoriesLoaded = false;

	/**
	 * Keeps entries with nonzero counts in input order, e.g. {Food=3, Travel=0, Home=1} gives
	 * {Food=3, Home=1}; a null count would throw in intValue().
	 */
	private static Map<String, Integer> removeEmptyCategories(Map<String, Integer> categories) {
		Map<String, Integer> prunedCategories = new LinkedHashMap<>();
		Iterator iterator = categories.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			if(((Integer)entry.getValue()).intValue() != 0) {
				prunedCategories.put((String)entry.getKey(), (Integer)entry.getValue());
			}
		}

		return prunedCategories;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter_category, null);
		this.listView = (ListView)view.findViewById(R.id.lv_locations_category_filter);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast requires the adapter to return String items.
				String selectedId = (String)parent.getItemAtPosition(position);
				bus.post(new OfferIdEvent(selectedId));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.bus.register(this.subscriber);
		// Only the count subscriber sets categoriesLoaded, so later resumes skip the request.
		if(!this.categoriesLoaded) {
			this.bus.post(new OfferCacheClearedEvent());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register in onResume, so no updates reach the list while the fragment is
		// paused.
		this.bus.unregister(this.subscriber);
	}

	final class CategoryEventSubscriber {
		@Subscribe
		public final void onSendCategoriesListEvent(OfferCountEvent event) {
			CategoryListFragment.this.categoriesLoaded = true;
			CategoryFilterAdapter adapter = new CategoryFilterAdapter(CategoryListFragment.this.getActivity(), removeEmptyCategories(event.counts), event.ids);
			// The adapter is created with new, so its injected members are filled here by hand.
			RoboGuice.getInjector(getActivity()).injectMembers(adapter);
			CategoryListFragment.this.listView.setAdapter(adapter);
		}
	}
}
