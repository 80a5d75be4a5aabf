/*
 * Lists the questions passed in its launch intent. When one is tapped, it finishes with result
 * code 214 and returns the tapped position together with the question number it was launched for.
 * launch puts the number, the list and the lockable flag into the intent and starts the activity
 * for request code 213 from the given fragment, whose onActivityResult then receives the choice.
 */
package com.garroto.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.List;

/**
 * Activity that lists the available security questions and returns the selected one.
 */
public class SelectSecurityQuestionActivity extends PasscodeProtectedActivity implements
        AdapterView.OnItemClickListener {
    public static void launch(Fragment fragment, int questionNumber, List<String> questions, boolean lockable) {
        Intent launchQuestionActivity = new Intent(fragment.getActivity(),
                SelectSecurityQuestionActivity.class);
        launchQuestionActivity.putExtra("SECURITY_QUESTION_NUMBER", questionNumber);
        // The cast requires a list that is also Serializable, such as an ArrayList, or it throws
        // ClassCastException.
        launchQuestionActivity.putExtra("SECURITY_QUESTIONS_LIST",
                (Serializable) questions);
        launchQuestionActivity.putExtra("IS_LOCKABLE", lockable);
        fragment.startActivityForResult(launchQuestionActivity, 213);
    }

    List<String> questions;
    int questionNumber;

    ListView questionList;

    @Inject
    StringResources textSetter;
    boolean lockable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_security_question);
        // Defaults to 1 when the extra is missing.
        questionNumber = getIntent().getIntExtra("SECURITY_QUESTION_NUMBER", 1);
        String securityQuestion = textSetter.lookupString(R.string.registration_security_question);
        setActionBarTitle(securityQuestion + " " + questionNumber);

        questions = (List<String>) getIntent().getSerializableExtra("SECURITY_QUESTIONS_LIST");

        questionList = (ListView) findViewById(R.id.select_security_listview);
        SecurityQuestionAdapter adapter = new SecurityQuestionAdapter(this, questions);
        questionList.setAdapter(adapter);
        questionList.setOnItemClickListener(this);

        lockable = getIntent().getBooleanExtra("IS_LOCKABLE", false);
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_registration_select_security_question;
    }

    @Override
    public final boolean isPasscodeEnabled() {
        // Follows the launcher's flag, which defaults to false when the extra is missing.
        return lockable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Return the selected question's index together with the question number.
        Intent intent = new Intent();
        // The position indexes the list this activity was given, not the caller's full question
        // list.
        intent.putExtra("SELECTED_QUESTION_INDEX", position);
        intent.putExtra("SECURITY_QUESTION_NUMBER",
                questionNumber);
        setResult(214, intent);
        finish();
    }
}
