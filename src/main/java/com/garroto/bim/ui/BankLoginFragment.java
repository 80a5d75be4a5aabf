package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.validation.InputType;
import com.garroto.bim.core.forms.BankInfo;
import com.garroto.bim.core.forms.FormField;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for signing in to the user's bank: one field per login field of the bank's form.
 */
public class BankLoginFragment extends ProgressBarFragment {

	/**
	 * Receives the entered login values, keyed by field identifier.
	 */
	public interface LoginListener {
		void onLogin(Map<String, String> credentials);
	}

	/**
	 * Factory method to create a new instance.
	 * 
	 * @param bankInfo
	 *            the bank's login form
	 * @return a new instance
	 */
	public static BankLoginFragment newInstance(BankInfo bankInfo) {
		BankLoginFragment fragment = new BankLoginFragment();
		Bundle args = new Bundle();
		// Must use the same key as the read in onCreateView; kept in the arguments, the form
		// survives re-creation of the fragment.
		args.putSerializable("ARG_BANK_INFO", bankInfo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Empty by default, so submitting does nothing until the activity sets it.
	 */
	Optional<LoginListener> listener = Optional.absent();
	@Inject StringResources textSetter;

	private final List<BimValidationField> fields = new ArrayList<BimValidationField>();

	/**
	 * Password fields take a hidden input; every other field type is a text field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Throws if the fragment was not built through newInstance, since the arguments would then
		// be missing.
		BankInfo bankInfo = (BankInfo) getArguments().getSerializable("ARG_BANK_INFO");

		LinearLayout form = new LinearLayout(getActivity());
		form.setOrientation(LinearLayout.VERTICAL);
		int padding = ActivityTransitions.dpToPx(16, getActivity());
		form.setPadding(padding, padding, padding, padding);

		TextView label = new TextView(getActivity());
		label.setText(bankInfo.label);
		form.addView(label);

		// onCreateView can run again after the view is destroyed; without clearing, old fields
		// would stay in the submit loop.
		fields.clear();
		for (FormField formField : bankInfo.fields) {
			BimValidationField field;
			if (formField.getType() == FormField.FieldType.IF_PASSWORD) {
				field = new PasswordBimValidationField(getActivity());
				// Only IF_PASSWORD fields get hidden input; every other type falls to the text
				// field below.
				field.setInputType(InputType.PASSWORD);
			} else {
				field = new TextBimValidationField(getActivity());
			}
			field.setField(formField);
			// The display name shows as the hint, because the field has no separate label.
			field.setHint(formField.displayName);
			fields.add(field);
			form.addView(field);
		}

		Button submit = new Button(getActivity());
		submit.setText(textSetter.lookupString(R.string.general_submit));
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				submitLogin();
			}
		});
		form.addView(submit);

		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(form);
		return scrollView;
	}

	/**
	 * Every field is validated so each shows its own error; the values go on only when all pass.
	 */
	final void submitLogin() {
		boolean valid = true;
		for (BimValidationField field : fields) {
			valid &= field.validate();
		}
		// With no listener set, valid input is dropped silently and the keyboard stays open.
		if (valid && listener.isPresent()) {
			ActivityTransitions.hideKeyboard(getActivity());
			Map<String, String> credentials = new HashMap<String, String>();
			for (BimValidationField field : fields) {
				// Keyed by identifier, so two fields that share one keep only the later value.
				credentials.put(field.getField().identifier, field.getText());
			}
			listener.get().onLogin(credentials);
		}
	}
}
