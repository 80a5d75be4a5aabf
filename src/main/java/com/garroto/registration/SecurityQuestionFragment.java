/*
 * Shows up to three security question rows, each a tappable question label above an answer field,
 * built from the list given to showQuestions. Tapping a label launches the selection activity with
 * only the questions that no row has chosen yet. Its result fills that label and records the
 * choice in selectedQuestions, keyed by the row number in the label's tag. Submit validates every
 * row and hands a question-to-answer map to the hosting activity. Server failures arrive as bus
 * events while the fragment is started, and chosen questions and typed answers survive recreation
 * through the saved-state bundle.
 */
package com.garroto.registration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.registration.RegistrationEvent;
import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.validation.AnswerValidationField;
import com.garroto.base.validation.ImeAction;
import com.garroto.registration.holders.ResponseWrapper;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityQuestionFragment extends ProgressBarFragment {

    /**
     * Bus subscriber for failed responses. Known errors and status 500 are shown in this screen's
     * banner, and any other failure is passed to the activity as a title and message.
     */
    public final class RegistrationFailureHandler {
        @Subscribe
        public final void registrationFailed(ResponseWrapper response) {
            analytics.tagErrorCount(R.string.screen_tag_registration_set_security_questions_error);
            bus.post(new RegistrationEvent.ErrorEvent());
            hideProgress();
            String message = response.response.formatMessage(getActivity(), true);
            String title = response.response.getTitle(getActivity());
            if (ErrorDispatcher.isKnownError(response.response) || response.response.statusCode == 500) {
                EventRegistry.reportError("Set Security Question Error",
                        message, R.string.screen_tag_registration_set_security_questions, getActivity());
                showBannerText(message);
                return;
            }
            ((SecurityQuestionCallbacks) getActivity()).onRegistrationError(title, message);
        }
    }

    /**
     * Registered with the bus in onStart and unregistered in onStop, so failures are handled only
     * while the fragment is started.
     */
    public RegistrationFailureHandler registrationHandler = new RegistrationFailureHandler();
    public List<String> questions;
    /**
     * Parallel lists: index i holds row i's label and answer field, and row i carries question
     * number i + 1 in its tag.
     */
    public List<TextView> questionViews = new ArrayList<TextView>();
    public List<AnswerValidationField> answerFields = new ArrayList<AnswerValidationField>();

    public boolean submitPending;
    public Dialog progressDialog;
    public Button submitButton;
    /**
     * Its negation is what the selection activity receives as IS_LOCKABLE.
     */
    boolean lockable;

    private LinearLayout questionsContainer;

    @Inject
    public com.squareup.otto.Bus bus;
    @Inject
    StringResources textSetter;

    // QuestionNumber: SecurityQuestion
    private Map<Integer, String> selectedQuestions = new HashMap<Integer, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = inflater.inflate(R.layout.fragment_security_question, null, false);
        return root;
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);
        // The state is null on first creation, so nothing is restored then.
        if (state != null) {
            if (state.containsKey("questions_list")) {
                List<String> questions = state.getStringArrayList("questions_list");
                if (questions != null && !questions.isEmpty()) {
                    // showQuestions builds rows only when none exist yet, so restoring after the
                    // rows were built leaves them in place.
                    showQuestions(questions);
                }
            }
            if (state.containsKey("questions") && state.containsKey("answers")) {
                List<String> questions = state.getStringArrayList("questions");
                List<String> answers = state.getStringArrayList("answers");
                if (questions != null && !questions.isEmpty() && answers != null && !answers.isEmpty()) {
                    selectedQuestions.clear();
                    // Saved labels and answers are read by row position, so the saved lists must
                    // have at least as many entries as there are rows. An empty saved label is
                    // also recorded in selectedQuestions for its row.
                    for (TextView tv : questionViews) {
                        String question = questions.get(questionViews.indexOf(tv));
                        tv.setText(question);
                        selectedQuestions.put((Integer) tv.getTag(), question);
                    }
                    for (AnswerValidationField tv : answerFields) {
                        String answer = answers.get(answerFields.indexOf(tv));
                        tv.setText(answer);
                    }
                }
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        bus.register(registrationHandler);
    }
    @Override
    public void onStop() {
        bus.unregister(registrationHandler);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so a dialog that is still showing does not outlive the view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires an ArrayList. Before showQuestions runs the field is null, and null is
        // stored, which the null check on restore handles.
        outState.putStringArrayList("questions_list", (ArrayList<String>) questions);
        // Label texts and answers are saved in row order, because onViewStateRestored reads them
        // back by index.
        ArrayList<String> selectedQuestions = new ArrayList<String>();
        for (TextView tv : questionViews) {
            selectedQuestions.add(tv.getText().toString());
        }
        outState.putStringArrayList("questions", selectedQuestions);
        ArrayList<String> answers = new ArrayList<String>();
        for (AnswerValidationField et : answerFields) {
            answers.add(et.getText());
        }
        outState.putStringArrayList("answers", answers);
    }

    protected void submitAnswers() {
        // Keys are the label texts, so rows showing the same text would collapse into one entry,
        // with the later row's answer kept.
        HashMap<String, String> questions = new HashMap<String, String>();
        for (int i = 0; i < questionViews.size(); i++) {
            questions.put(questionViews.get(i).getText().toString(), answerFields.get(i).getText());
        }

        // The hosting activity must implement SecurityQuestionCallbacks, or this cast throws
        // ClassCastException.
        SecurityQuestionCallbacks callback = (SecurityQuestionCallbacks) getActivity();
        callback.onSecurityQuestionsEntered(questions);
    }

    /**
     * Validates every answer field and checks that each question has been selected.
     * 
     * @return If the answers are all valid.
     */
    private boolean validateAnswers() {
        // Validates each answer field
        for (AnswerValidationField field : answerFields) {
            // Stops at the first invalid field, so later fields are not validated on this pass.
            if (!field.validate()) {
                return false;
            }
        }

        for (TextView question : questionViews) {
            if (TextUtils.isEmpty(question.getText())) {
                // An unselected label shows only its hint, so the hint is turned red to mark that
                // row.
                question.setHintTextColor(getResources().getColor(R.color.red_error_text));
                return false;
            }
        }

        return true;
    }

    public final void showQuestions(List<String> questions) {
        // Rows are built only once; later calls made while rows exist are ignored, along with the
        // list they pass.
        if (questionViews.isEmpty()) {
            this.questions = questions;
            questionsContainer = (LinearLayout) getView().findViewById(R.id.questions_container);
            questionsContainer.removeAllViews();
            hideBanner();

            submitButton = (Button) getView().findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moving focus to the button makes a focused answer field lose focus, which
                    // runs that field's validation through its focus listener.
                    submitButton.requestFocusFromTouch();
                    hideBanner();
                    bus.post(new RegistrationEvent("Clicked Submit", "Yes"));
                    if (validateAnswers()) {
                        bus.post(new RegistrationEvent("Entered Security Question", "Yes"));
                        submitAnswers();
                    }
                    else {
                        bus.post(new RegistrationEvent.ErrorEvent());
                        analytics.tagErrorCount(R.string.screen_tag_registration_set_security_questions_error);
                        EventRegistry.reportErrorCode("Set Security Question Error", R.string.error_invalid_information, R.string.screen_tag_registration_set_security_questions, getActivity());
                        showBannerText(textSetter.lookupString(R.string.error_security_questions_unanswered));
                    }
                }
            });

            questionViews.clear();
            answerFields.clear();
            int showQuestions;
            // At most three rows: a list of 5 questions yields 3 rows, a list of 2 yields 2, and
            // an empty list yields none.
            if (this.questions.size() > 3) {
                showQuestions = 3;
            }
            else {
                showQuestions = this.questions.size();
            }
            for (int i = 0; i < showQuestions; i++) {
                int questionNumber = i + 1;
                // Only the last row's answer field gets the DONE action; every earlier field gets
                // NEXT.
                boolean submitAnswers = (i == showQuestions - 1);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View layout = inflater.inflate(R.layout.security_question_layout,
                        questionsContainer, false);
                TextView question = (TextView) layout.findViewById(R.id.question);

                final AnswerValidationField answer = (AnswerValidationField) layout.findViewById(R.id.answer);
                answer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            hideBanner();
                        }
                        else {
                            answer.validate();
                        }
                    }
                });

                if (submitAnswers) {
                    answer.setImeOption(ImeAction.DONE);
                }
                else {
                    answer.setImeOption(ImeAction.NEXT);
                }

                questionViews.add(question);
                answerFields.add(answer);

                question.setHint(textSetter.lookupString(R.string.registration_select_security_question));
                question.setOnClickListener(questionClickListener);
                // The tag holds the 1-based question number, which questionClickListener and
                // onViewStateRestored read back.
                question.setTag(Integer.valueOf(questionNumber));

                questionsContainer.addView(layout);
            }
        }
    }

    private List<String> getAvailableQuestions() {
        // Copies the full list and removes every question already chosen for any row, including
        // the row being edited, so that row's current choice is not offered again.
        List<String> availableQuestions = new ArrayList<String>(questions);
        for (String question : selectedQuestions.values()) {
            availableQuestions.remove(question);
        }
        return availableQuestions;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 213 is the request code that launch uses, and 214 is the result code the selection
        // activity sets when a row is tapped.
        if (requestCode == 213
                && resultCode == 214
                && data != null) {
            int questionIndex = data.getIntExtra("SELECTED_QUESTION_INDEX",
                    -1);
            if (questionIndex != -1) {
                int questionNumber = data.getIntExtra("SECURITY_QUESTION_NUMBER", 1);
                // The index refers to the list the selection activity showed, so rebuilding it
                // here gives the same list only while selectedQuestions is unchanged. For example,
                // with questions A, B, C, D and B chosen for row 2, row 1 was shown A, C, D, so
                // index 1 maps to C.
                String question = getAvailableQuestions().get(questionIndex);
                selectedQuestions.put(questionNumber, question);
                // Question number n is stored in row n - 1.
                questionViews.get(questionNumber - 1).setText(question);
            }
        }
    }

    private View.OnClickListener questionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the 1-based number that showQuestions stored in the label's tag.
            int questionNumber = (Integer) view.getTag();
            SelectSecurityQuestionActivity.launch(SecurityQuestionFragment.this, questionNumber,
                    getAvailableQuestions(), !lockable);
        }
    };

}
