/*
 * Shows the accounts passed to newInstance under a non-clickable header and forwards Done taps to
 * a listener the host may set. The list is copied into the arguments bundle at creation and read
 * back in onViewCreated to fill the adapter.
 */
package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.bim.core.forms.RedirectLinks;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment shown upon completion of the add bank account flow, listing the
 * customer's bank accounts.
 * 
 */
public class AddBankAccountCompleteFragment extends ProgressBarFragment {

	public interface CompleteListener {

		void onDone();

	}

	/**
	 * Factory method to create a new instance.
	 * 
	 * @param accounts
	 *            the customer's accounts
	 * @return a new instance
	 */
	public static AddBankAccountCompleteFragment newInstance(
			List<RedirectLinks> accounts) {
		AddBankAccountCompleteFragment fragment = new AddBankAccountCompleteFragment();
		Bundle args = new Bundle();
		args.putSerializable("ARG_BANK_ACCOUNTS_LIST",
				new ArrayList<RedirectLinks>(Preconditions.checkNotNull(accounts)));
		fragment.setArguments(args);
		return fragment;
	}

	private List<RedirectLinks> bankAccounts;
	private BankAccountAdapter adapter;
	/**
	 * Absent until the host assigns it; until then Done taps are ignored.
	 */
	Optional<CompleteListener> doneListener = Optional.absent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_bank_account_complete, container, false);
		// add a header view
		ListView listView = (ListView) view.findViewById(R.id.list_view);
		View header = inflater.inflate(R.layout.list_header_add_bank_account_complete, null);
		// Passing false for isSelectable makes the header not clickable. It is added here because
		// onViewCreated, where the adapter is set, runs after onCreateView, and older Android
		// versions require header views to be added before setAdapter.
		listView.addHeaderView(header, null, false);

		// set up the done button
		Button buttonDone = (Button) view.findViewById(R.id.btn_done);
		buttonDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				if (doneListener.isPresent()) {
					doneListener.get().onDone();
				}
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The unchecked cast relies on newInstance having stored an ArrayList of RedirectLinks
		// under this key.
		bankAccounts = (List<RedirectLinks>) getArguments().getSerializable(
				"ARG_BANK_ACCOUNTS_LIST");
		// set up the adapter
		ListView listView = (ListView) view.findViewById(R.id.list_view);
		adapter = new BankAccountAdapter(getActivity(), bankAccounts, false);
		adapter.setImageLoader(new DefaultBankImageLoader(getActivity()));
		listView.setAdapter(adapter);
	}
}
