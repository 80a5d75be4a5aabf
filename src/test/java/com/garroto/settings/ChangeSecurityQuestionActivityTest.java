package com.garroto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.R;
import com.garroto.registration.SecurityQuestionFragment;
import com.garroto.registration.SelectSecurityQuestionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replacing the security questions and answers from Settings, each question picked from
 * the list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeSecurityQuestionActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** Presses the slot's question, picks the question on the list screen and types the answer. */
    private void answer(int slot, String question, String answer) {
        SecurityQuestionFragment fragment = ((ChangeSecurityQuestionActivity) session.screen()).questionFragment;
        fragment.questionViews.get(slot).performClick();
        // Runs the work the click posted, so the picker has started before waitFor looks for it.
        session.settle();
        SelectSecurityQuestionActivity picker = session.waitFor(SelectSecurityQuestionActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.select_security_listview);
        // Finds the question by its text, not its position. There is no end check, so the question
        // must be on the server's list.
        int position = 0;
        while (!question.equals(list.getAdapter().getItem(position))) {
            position++;
        }
        // performItemClick needs a row view, and getView builds one for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        session.waitFor(ChangeSecurityQuestionActivity.class);
        // The slot shows the picked question only once the change screen is back.
        assertEquals(question, fragment.questionViews.get(slot).getText().toString());
        fragment.answerFields.get(slot).primaryField.setText(answer);
    }

    /** From Home to the change screen, once the server's question list has loaded. */
    private void openChangeQuestions() throws Exception {
        session = AppSession.loggedIn();
        SettingsScreens.open(session, "Ann Lee");
        session.click(R.id.tv_change_mfa);
        session.waitFor(ChangeSecurityQuestionActivity.class);
        // The slots are built from the server's question list, and answer() needs them in place.
        session.waitUntil("the questions", () -> !((ChangeSecurityQuestionActivity) session.screen()).questionFragment.questionViews.isEmpty());
    }

    /** The chosen questions and answers replace the old ones on the server; the screen closes back to Settings. */
    @Test
    public void newQuestionsAreStored() throws Exception {
        openChangeQuestions();

        answer(0, "What was the name of your first pet?", "Rex");
        answer(1, "What was the make of your first car?", "Volvo");
        answer(2, "What is your mother's maiden name?", "Smith");
        session.click(R.id.btn_submit);
        session.waitFor(SettingsActivity.class);

        String asked = SettingsScreens.questionsAsked(session);
        assertTrue(asked, asked.contains("What was the name of your first pet?"));
        assertTrue(asked, asked.contains("What was the make of your first car?"));
        assertTrue(asked, asked.contains("What is your mother's maiden name?"));
        // "In what city were you born?" is among the questions the customer starts with. It must
        // be gone after the change.
        assertFalse(asked, asked.contains("In what city were you born?"));
    }

    /** A question left without an answer stops the change: the screen says so and the server keeps the old questions. */
    @Test
    public void unansweredQuestionIsNotSent() throws Exception {
        openChangeQuestions();

        answer(0, "What was the name of your first pet?", "Rex");
        // The second answer is left empty and the third slot is never picked.
        answer(1, "What was the make of your first car?", "");
        session.click(R.id.btn_submit);

        // Still on the change screen, because the submit stopped before reaching the server.
        assertEquals(ChangeSecurityQuestionActivity.class, session.screen().getClass());
        assertTrue(session.texts().toString(), session.shows(session.screen().getString(R.string.error_security_questions_unanswered)));
        // The old question is still stored, so nothing was sent.
        assertTrue(SettingsScreens.questionsAsked(session).contains("In what city were you born?"));
    }
}
