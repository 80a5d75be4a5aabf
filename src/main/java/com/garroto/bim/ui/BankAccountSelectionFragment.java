/*
 * Shows the accounts passed to newInstance as a list in which a tap highlights one account and
 * remembers it. The Add button then passes the remembered account to the host's listener, or shows
 * a toast if nothing has been tapped. The list travels through the arguments bundle, and the
 * selection is kept both in this fragment and in the adapter's selectedPosition.
 */
package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.ui.CustomToast;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show a set of bank accounts.
 * 
 */
public class BankAccountSelectionFragment extends ProgressBarFragment {

	public interface SelectionListener {
		void onAccountSelected(RedirectLinks account);
	}

	/**
	 * Factory method to create a new instance.
	 * 
	 * @param accounts
	 *            a list of bank accounts
	 * @return a new instance
	 */
	public static BankAccountSelectionFragment newInstance(
			List<RedirectLinks> accounts) {
		BankAccountSelectionFragment fragment = new BankAccountSelectionFragment();
		Bundle args = new Bundle();
		args.putSerializable("ARG_BANK_ACCOUNTS_LIST",
				new ArrayList<RedirectLinks>(Preconditions.checkNotNull(accounts)));
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Has no default value, so the host must assign it before the Add button is tapped.
	 */
	Optional<SelectionListener> listener;
	@Inject StringResources textSetter;	
	
	private List<RedirectLinks> bankAccounts;
	private BankAccountAdapter adapter;
	/**
	 * Null until the user taps an item, which is what makes the Add button show the toast.
	 */
	private RedirectLinks selectedAccount = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bank_account_select,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bankAccounts = (List<RedirectLinks>) getArguments()
				.getSerializable("ARG_BANK_ACCOUNTS_LIST");
		// set up the adapter
		ListView listView = (ListView) getView().findViewById(R.id.list_view);
		adapter = new BankAccountAdapter(getActivity(), bankAccounts);
		adapter.setImageLoader(new DefaultBankImageLoader(getActivity()));
		listView.setAdapter(adapter);
		// handle item clicks
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// No header view is added to this list, so the clicked position maps directly to
				// an adapter item.
				selectedAccount = (RedirectLinks) parent
						.getItemAtPosition(position);
				// The adapter uses selectedPosition to highlight the row, and notifyDataSetChanged
				// redraws the list so the previous highlight disappears.
				adapter.selectedPosition = position;
				adapter.notifyDataSetChanged();
			}
		});
		// set up the add account button
		Button buttonAdd = (Button) view.findViewById(R.id.btn_add_account);
		buttonAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				// Does nothing when no listener is set; with one set, it reports the remembered
				// account, or shows a long toast asking for a selection if none was tapped.
				if (listener.isPresent()) {
					if(selectedAccount != null)
						listener.get().onAccountSelected(selectedAccount);
					else CustomToast.makeText(getActivity(),
									textSetter
											.lookupString(R.string.error_no_bank_account_selected),
									Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}
