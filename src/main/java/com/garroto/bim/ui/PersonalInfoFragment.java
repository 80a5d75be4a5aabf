/*
 * Collects a user's personal details in a PersonalInfoValidationForm and passes them to a
 * PersonalInfoListener once they pass validation. onCreateView finds the form, registers one
 * validator per field id and builds a privacy-policy link. onViewCreated then fills the form from
 * either saved state or the arguments, preferring saved state; both are stored under ARGS_KEY. The
 * submit button and the editor action on the ID number field run the same path: read the form,
 * validate it with bankInfoValidator, and either show the results on the form or notify the
 * listener. The three ID fields are cleared on every resume and blanked before state is saved.
 */
package com.garroto.bim.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.PersonValidatorSet;
import com.garroto.bim.core.forms.PersonalInfoValidation;
import com.garroto.resources.StringResources;
import com.garroto.settings.WebViewActivity;
import com.google.common.base.Optional;
import com.google.inject.Inject;

/**
 * A fragment for collecting the user's personal information
 */
public class PersonalInfoFragment extends ProgressBarFragment {

    /**
     * Key used both for the arguments bundle and for the saved-state bundle.
     */
    public static String ARGS_KEY = "ARGS_BANK_PERSONAL_INFO";
    @Inject
    StringResources textSetter;
    @Inject
    PersonalInfoValidation bankInfoValidator;
    @Inject
    PersonValidatorSet validatorProvider;

    PersonalInfoValidationForm form;
    /**
     * Absent unless set from outside; a valid submission with no listener only hides the keyboard.
     */
    Optional<PersonalInfoFragment.PersonalInfoListener> listener = Optional.absent();

    private PersonalInfoValidationForm.FormListener formListener = new PersonalInfoValidationForm.FormListener() {
        @Override
        public final void onFieldAction(String fieldId, TextView tv) {
            // Only the ID number field's action triggers submission; actions from other fields are
            // ignored here.
            if ("FIELD_ID_ID_NUMBER".equals(fieldId)) {
                tv.clearFocus();

                ActivityTransitions.hideKeyboard(getActivity());

                //Envokes validation
                BankPersonalInfo pi = form.getBankPersonalInfo();
                if (!bankInfoValidator.validate(pi)) {
                    // On failure, the validator's results are shown on the form and the listener
                    // is not called.
                    form.setBankPersonalInfoErrors(bankInfoValidator.getResults());
                } else if (listener.isPresent()) {
                    listener.get().onPersonalInfo(pi);
                }
            }
        }
    };

    public PersonalInfoFragment() {

    }

    public static PersonalInfoFragment newInstance(BankPersonalInfo personalInfo) {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_KEY, personalInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. form was set in onCreateView, so it is available here. The
        // ID number and ID state are marked valid, while the ID type only has its error hidden.
        form.idNumber.setText("");
        form.idNumber.markValid();

        form.idType.setText("");
        form.idType.hideError();

        form.idState.setText("");
        form.idState.markValid();

        super.onResume();
    }

    @Override
    public void onPause() {
        // Any popups the form opened are closed before the fragment pauses.
        form.dismissPopups();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        PersonalInfoValidationForm personalInfoValidationForm = form;
        BankPersonalInfo pi = personalInfoValidationForm.getBankPersonalInfo();
        // The three ID entries are blanked before saving, so a restore brings back every other
        // field but leaves the ID fields empty.
        pi.setIdNumber("");
        pi.setIdType("");
        pi.setIdState("");
        outState.putSerializable(ARGS_KEY, pi);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);

        Button submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ActivityTransitions.hideKeyboard(getActivity());

                //Invokes validation
                BankPersonalInfo personalInfoFragment = form.getBankPersonalInfo();
                if (!bankInfoValidator.validate(personalInfoFragment)) {
                    form.setBankPersonalInfoErrors(bankInfoValidator.getResults());
                } else if (listener.isPresent()) {
                    listener.get().onPersonalInfo(personalInfoFragment);
                }
            }
        });

        // The form must be assigned here, before the validators are added and before onViewCreated
        // fills it.
        form = (PersonalInfoValidationForm) rootView.findViewById(R.id.personal_info_form);
        form.setFormListener(formListener);
        //Initialize validators
        PersonalInfoValidationForm personalInfoValidationForm1 = form;
        personalInfoValidationForm1.addValidator("FIELD_ID_FIRST_NAME", validatorProvider.getFirstNameValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_MIDDLE_NAME", validatorProvider.getMiddleNameValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_LAST_NAME", validatorProvider.getLastNameValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_DATE_OF_BIRTH", validatorProvider.getBirthdayValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_MAILING_ADDRESS", validatorProvider.getMailingAddressValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_APT_NUMBER", validatorProvider.getApartmentNumberValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_CITY", validatorProvider.getCityValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_STATE", validatorProvider.getStateValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_ZIP_CODE", validatorProvider.getZipValidator());
        // Home phone uses the optional phone validator, while mobile phone uses the plain one.
        personalInfoValidationForm1.addValidator("FIELD_ID_HOME_PHONE", validatorProvider.getOptionalPhoneValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_MOBILE_PHONE", validatorProvider.getPhoneValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_ID_TYPE", validatorProvider.getIdTypeValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_ID_STATE", validatorProvider.getIdStateValidator());
        personalInfoValidationForm1.addValidator("FIELD_ID_ID_NUMBER", validatorProvider.getIdNumberValidator());

        // make the underline clickable
        String privacyPre = textSetter.lookupString(R.string.account_add_privacy_policy_pre) + " ";
        String underlined = textSetter.lookupString(R.string.account_add_privacy_policy_underline);
        SpannableString span = new SpannableString(privacyPre + underlined);
        ClickableSpan clicked = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                WebViewActivity.start(getActivity(), textSetter.lookupString(R.string.support_privacy_policy),
                        textSetter.lookupString(R.string.privacy_policy_url), 0, true, false);
            }
        };
        // The span covers only the second string. With an 8-character prefix plus the added space
        // and a 14-character link text, it runs from index 9 to 23.
        span.setSpan(clicked, privacyPre.length(), (privacyPre + underlined).length(), 0);

        TextView privacyLink = (TextView) rootView.findViewById(R.id.privacy_policy);
        privacyLink.setText(span);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it, the text
        // would not respond.
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments, so edits made before recreation are kept instead of
        // the original data.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARGS_KEY)) {
            PersonalInfoValidationForm form2 = form;
            form2.setBankPersonalInfo((BankPersonalInfo) savedInstanceState.getSerializable(ARGS_KEY));
            return;
        }
        Bundle arguments = getArguments();
        // With neither saved state nor arguments, the form is left as inflated.
        if (arguments != null) {
            PersonalInfoValidationForm personalInfoValidationForm = form;
            personalInfoValidationForm.setBankPersonalInfo((BankPersonalInfo) arguments.getSerializable(ARGS_KEY));
        }
    }

    public interface PersonalInfoListener {
        void onPersonalInfo(BankPersonalInfo personalInfo);
    }
}
