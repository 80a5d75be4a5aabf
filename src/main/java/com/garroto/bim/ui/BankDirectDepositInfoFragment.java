package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationMessage;
import com.garroto.bim.core.forms.Credentials;
import com.google.common.base.Optional;

/**
 * Fragment to enter the routing and account numbers of the bank account, so the account can be
 * verified by small deposits.
 */
public class BankDirectDepositInfoFragment extends ProgressBarFragment {

	/**
	 * Receives the entered routing number (primary) and account number (secondary).
	 */
	public interface OnSubmitListener {
		void onSubmit(Credentials credentials);
	}

	/**
	 * Factory method to create a new instance.
	 * 
	 * @return a new instance
	 */
	public static BankDirectDepositInfoFragment newInstance() {
		return new BankDirectDepositInfoFragment();
	}

	/**
	 * Empty by default, so submitting does nothing until the activity sets it.
	 */
	Optional<OnSubmitListener> listener = Optional.absent();

	private ValidationField routingNumberField;
	private ValidationField accountNumberField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bank_direct_deposit_info, container, false);
		routingNumberField = (ValidationField) v.findViewById(R.id.field_routing_number);
		// Each field gets its own validator; RequiredValidator holds no state, so sharing one
		// would behave the same.
		routingNumberField.addValidator(new RequiredValidator());
		accountNumberField = (ValidationField) v.findViewById(R.id.field_account_number);
		accountNumberField.addValidator(new RequiredValidator());

		Button submit = (Button) v.findViewById(R.id.btn_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Both fields are validated so each shows its own error.
				boolean routingValid = routingNumberField.validate();
				boolean accountValid = accountNumberField.validate();
				// With no listener set, valid input is dropped silently and the keyboard stays
				// open.
				if (routingValid & accountValid && listener.isPresent()) {
					ActivityTransitions.hideKeyboard(getActivity());
					// The values are read after validation, so what is sent is exactly the text
					// that passed the required check.
					listener.get().onSubmit(new Credentials(routingNumberField.getText(), accountNumberField.getText()));
				}
			}
		});
		return v;
	}

	static final class RequiredValidator implements PinValidator {
		@Override
		public final boolean isValid(String value) {
			// Rejects only the empty string: whitespace passes, and a null value throws
			// NullPointerException.
			return value.length() > 0;
		}

		@Override
		public final ValidationMessage checkPin(String value) {
			// Called only after isValid has failed, so the message is always the required-value
			// text.
			return new ValidationMessage(R.string.account_form_value_required);
		}
	}
}
