/*
 * Shows a list of verification questions for a bank form and hands the user's answers to a
 * listener. The form arrives through newInstance, is saved under "FORM_KEY", and in
 * onViewStateRestored feeds a VerificationAdapter that holds both the questions (items) and the
 * answers keyed by field identifier. Submission comes either from the positive button or from the
 * adapter's submit callback. Both run submitAnswers, which checks that enough questions are
 * answered, then either builds a FormField-to-answer map for the AnswersListener or shows a
 * banner.
 */
package com.garroto.bim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.bim.core.forms.BankList;
import com.garroto.bim.core.forms.ChallengeType;
import com.garroto.bim.core.forms.FormField;
import com.garroto.resources.StringResources;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment for collecting verification data from the user.
 */
public class BankVerificationFragment extends ProgressBarFragment implements View.OnClickListener, VerificationAdapter.OnSubmitListener {

    @Inject
    StringResources textSetter;
    /**
     * Set from outside the fragment; while it is null, a complete submission only hides the
     * keyboard and nothing is delivered.
     */
    BankVerificationFragment.AnswersListener listener;
    private BankList form;
    private VerificationAdapter adapter;

    public BankVerificationFragment() {

    }

    public static BankVerificationFragment newInstance(BankList f) {
        BankVerificationFragment vb = new BankVerificationFragment();
        // Assigned directly rather than through setArguments, so after the fragment is recreated
        // through the no-argument constructor only the saved bundle brings it back.
        vb.form = f;
        return vb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bim_verify, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("FORM_KEY", form);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            form = (BankList) savedInstanceState.getSerializable("FORM_KEY");
        }

        View rootView = getView();

        TextView head = (TextView) rootView.findViewById(R.id.bim_verification_instructions);
        head.setText(textSetter.lookupString(R.string.bim_verify_instructions));

        ListView lv = (ListView) rootView.findViewById(R.id.bim_verification_list_view);
        // The adapter is built once per fragment instance, so answers already entered stay in it
        // when the view is rebuilt. form must be non-null here, either from newInstance or from
        // the saved bundle.
        if (adapter == null) {
            adapter = new VerificationAdapter(getActivity(), ChallengeType.fromCode(form.challengeCode), form.banks);
        }
        // The adapter reports submits back to this fragment
        adapter.submitCallback = Optional.fromNullable(this);
        lv.setAdapter(adapter);

        rootView.findViewById(R.id.btn_negative).setVisibility(View.GONE);

        TextView positive = (TextView) rootView.findViewById(R.id.btn_positive);
        positive.setText(textSetter.lookupString(R.string.general_next));
        positive.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        hideBanner();

        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                submitAnswers();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSubmit() {
        submitAnswers();
    }

    private void submitAnswers() {
        hideBanner();
        boolean canContinue = false;

        VerificationAdapter bankVerificationAdapter = adapter;
        // In the two-factor selection mode one answer is enough. Every other mode needs one answer
        // per item: for example, 3 items with 2 answers fails and shows the banner.
        if (bankVerificationAdapter.mode == ChallengeType.SELECT_TWO_FACTOR) {
            canContinue = bankVerificationAdapter.answers.size() > 0;
        } else {
            canContinue = bankVerificationAdapter.answers.size() == bankVerificationAdapter.items.size();
        }
        if (canContinue) {
            ActivityTransitions.hideKeyboard(getActivity());

            if (listener != null) {
                AnswersListener answersListener = listener;
                VerificationAdapter verificationAdapter = adapter;
                // Answers are stored by identifier string but delivered keyed by FormField; items
                // with no answer are left out of the map.
                Map<FormField, String> ok = new HashMap<>();
                for (FormField ff : verificationAdapter.items) {
                    String id = ff.identifier;
                    if (verificationAdapter.answers.containsKey(id)) {
                        ok.put(ff, verificationAdapter.answers.get(id));
                    }
                }
                answersListener.onAnswers(ok);
            }
        } else {
            showBannerResource(R.string.bim_answer_all_questions);
        }
    }

    public abstract static class AnswersListener {
        public abstract void onAnswers(Map<FormField, String> answers);
    }
}
