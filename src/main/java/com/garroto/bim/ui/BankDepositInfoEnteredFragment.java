package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.google.common.base.Optional;

/**
 * Fragment to confirm the information has been entered to set up a direct
 * deposit account.
 * 
 */
public class BankDepositInfoEnteredFragment extends ProgressBarFragment {

	/**
	 * Called when the user confirms; the activity then returns the CDW_ACCOUNT result.
	 */
	public interface DoneListener {
		void onDone();
	}

	/**
	 * Factory method to create a new instance.
	 * 
	 * @return a new instance
	 */
	public static BankDepositInfoEnteredFragment newInstance() {
		return new BankDepositInfoEnteredFragment();
	}

	/**
	 * Empty by default, so the done button does nothing until the activity sets it.
	 */
	Optional<DoneListener> listener = Optional.absent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bank_deposit_info_entered,
				container, false);
		Button buttonDone = (Button) v.findViewById(R.id.btn_done);
		buttonDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (listener.isPresent()) {
					listener.get().onDone();
				}
			}
		});
		return v;
	}

}
