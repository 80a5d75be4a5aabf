package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.bim.core.errors.bundles.ConnectionErrorBundle;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.errors.bundles.TimeoutErrorBundle;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.response.result.AccountList;
import com.garroto.bim.core.response.result.AccountListWrapper;
import com.garroto.bim.core.service.BankAccountService;
import com.google.common.base.Optional;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment to pick the user's bank: the top banks first, then all banks by name.
 */
public class BankSelectionFragment extends ProgressBarFragment {

	/**
	 * Receives the picked bank, or the title and text of a failed bank list load.
	 */
	public interface BankSelectionListener {
		void onBankSelected(Challenge bank);

		void onError(String errorTitle, String errorDetail);
	}

	/**
	 * Factory method to create a new instance.
	 * 
	 * @return a new instance
	 */
	public static BankSelectionFragment newInstance() {
		return new BankSelectionFragment();
	}

	/**
	 * Empty by default, so a pick goes nowhere until the activity sets it.
	 */
	Optional<BankSelectionListener> listener = Optional.absent();
	@Inject Bus bus;

	private final BankListSubscriber subscriber = new BankListSubscriber();
	private ListView listView;
	private List<Challenge> topBanks;
	private List<Challenge> allBanks;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// With no listener set, a tapped bank is ignored.
				if (listener.isPresent()) {
					listener.get().onBankSelected((Challenge) parent.getItemAtPosition(position));
				}
			}
		});
		return listView;
	}

	/**
	 * Asks for any bank list not yet received on resume; the list shows once both have arrived.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Registered before the requests start, so no reply arrives while nothing is listening.
		bus.register(subscriber);
		if (allBanks == null || topBanks == null) {
			showProgress();
			if (topBanks == null) {
				getActivity().startService(BankAccountService.getTopBankListIntent(getActivity()));
			}
			if (allBanks == null) {
				getActivity().startService(BankAccountService.getBankListIntent(getActivity()));
			}
		}
	}

	@Override
	public void onPause() {
		// A reply posted while paused is lost; the next resume asks again because that list is
		// still null.
		bus.unregister(subscriber);
		super.onPause();
	}

	final void showBanks() {
		// Waits for both lists; the first to arrive only fills its field and leaves the progress
		// showing.
		if (topBanks != null && allBanks != null) {
			hideProgress();
			BankSelectAdapter adapter = new BankSelectAdapter(getActivity(), topBanks, allBanks);
			adapter.setImageLoader(new DefaultBankImageLoader(getActivity()));
			listView.setAdapter(adapter);
		}
	}

	final void reportError(ErrorBundle error) {
		hideProgress();
		if (listener.isPresent()) {
			// Bundle.getString returns null for a missing key, so the listener can receive a null
			// title or description.
			listener.get().onError(error.getBundle().getString("ERROR_TITLE"),
					error.getBundle().getString("ERROR_DESCRIPTION"));
		}
	}

	final class BankListSubscriber {
		@Subscribe
		public final void onTopBanks(AccountListWrapper banks) {
			// Top banks come as AccountListWrapper and all banks as AccountList; Otto routes by
			// event type, so the two types must stay distinct.
			topBanks = banks.enrollments;
			showBanks();
		}

		@Subscribe
		public final void onAllBanks(AccountList banks) {
			allBanks = banks.enrollments;
			showBanks();
		}

		/**
		 * Otto routes by type, so every TimeoutErrorBundle posted while registered lands here,
		 * whichever request it came from.
		 */
		@Subscribe
		public final void onTopBanksError(TimeoutErrorBundle error) {
			reportError(error);
		}

		/**
		 * Likewise every ConnectionErrorBundle; each error hides the progress even when the other
		 * list is still loading.
		 */
		@Subscribe
		public final void onAllBanksError(ConnectionErrorBundle error) {
			reportError(error);
		}
	}
}
