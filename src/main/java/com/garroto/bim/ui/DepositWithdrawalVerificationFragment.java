/*
 * Collects a deposit amount and a withdrawal amount for one bank account and, when the verify
 * button is pressed, passes both, parsed as doubles, to an AmountsListener. The account travels in
 * the arguments bundle from newInstance and is read lazily in onResume. onResume also fills the
 * header text and loads the logo with the loader created in onViewCreated. Each amount field
 * carries a validator that accepts only non-empty text that parses as a number. While the fragment
 * is resumed the window pans for the soft keyboard, and onPause switches it back to resize.
 */
package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationField;
import com.garroto.base.validation.ValidationMessage;
import com.garroto.bim.core.forms.RedirectLinks;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * A fragment for collecting check deposit and withdrawal data from the user for verification
 */
public class DepositWithdrawalVerificationFragment extends ProgressBarFragment {
    private BankImageLoader logoLoader;

    private ValidationField depositField;
    private ValidationField withdrawalField;

    /**
     * Null until the first onResume reads it from the arguments; after that the same object is
     * reused.
     */
    private RedirectLinks account;

    /**
     * Stays absent unless set from outside; with no listener, a valid verify press does nothing.
     */
    Optional<DepositWithdrawalVerificationFragment.AmountsListener> listener = Optional.absent();

    public DepositWithdrawalVerificationFragment() {

    }

    public static DepositWithdrawalVerificationFragment newInstance(RedirectLinks bankAccount) {
        // Rejects a null account
        Preconditions.checkNotNull(bankAccount);

        DepositWithdrawalVerificationFragment fragment = new DepositWithdrawalVerificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_BANK_ACCOUNT_DESCRIPTION", bankAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deposit_withdrawal_verification, container, false);

        depositField = (ValidationField) rootView.findViewById(R.id.field_deposit);
        depositField.addValidator(new PinValidator() {
            @Override
            public final boolean isValid(String value) {
                // The value must be non-empty and parse as a number so verify can read it.
                return value.length() > 0 && isAmount(value);
            }

            @Override
            public final ValidationMessage checkPin(String value) {
                // The same message is returned whatever the value, so empty input and non-numeric
                // input share one error text.
                return new ValidationMessage(R.string.error_cdw_deposit_empty, new String[0]);
            }
        });

        withdrawalField = (ValidationField) rootView.findViewById(R.id.field_withdrawal);
        withdrawalField.addValidator(new PinValidator() {
            @Override
            public final boolean isValid(String value) {
                return value.length() > 0 && isAmount(value);
            }

            @Override
            public final ValidationMessage checkPin(String value) {
                return new ValidationMessage(R.string.error_cdw_withdrawal_empty, new String[0]);
            }
        });

        // With single-line input, the keyboard's action key sends an editor action, handled below,
        // rather than a newline.
        withdrawalField.primaryField.setSingleLine(true);
        withdrawalField.primaryField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean action = false;
                // The next action is treated as the final step of the form: the keyboard is closed and
                // the event consumed; other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    ActivityTransitions.hideKeyboard(getActivity());
                    view.clearFocus();
                    action = true;
                }
                return action;
            }
        });

        Button verify = (Button) rootView.findViewById(R.id.btn_verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both fields are validated before the results are combined, so each one shows its
                // own error even when the other has already failed.
                boolean isDepositValid = depositField.validate();
                boolean isWithdrawalValid = withdrawalField.validate();
                if (isDepositValid & isWithdrawalValid && listener.isPresent()) {
                    // Parsing here relies on the validators above having accepted both texts as
                    // numbers.
                    listener.get().onAmountsEntered(account, Double.parseDouble(depositField.getText()), Double.parseDouble(withdrawalField.getText()));
                }
            }
        });


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here, before onResume uses it to load the logo.
        logoLoader = new DefaultBankImageLoader(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (account == null) {
            account = (RedirectLinks) getArguments().getSerializable("EXTRA_BANK_ACCOUNT_DESCRIPTION");
        }

        RedirectLinks bankLinks = account;
        TextView bankName = (TextView) getView().findViewById(R.id.tv_payment_title);
        bankName.setText(bankLinks.bankId);
        TextView accountInfo = (TextView) getView().findViewById(R.id.tv_payment_detail);
        accountInfo.setText(String.format("Checking %s", bankLinks.deviceId));

        ImageView logo = (ImageView) getView().findViewById(R.id.iv_payment_logo);
        logoLoader.load(logo, bankLinks.sessionId);

        // Pan mode keeps the layout from resizing while the keyboard is open; onPause sets resize
        // mode back.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Returns true when Double.parseDouble accepts the text. For example, "12.50" gives true and
     * "12,50" gives false.
     */
    private static boolean isAmount(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public interface AmountsListener {
        void onAmountsEntered(RedirectLinks account, double deposit, double withdrawal);
    }
}
