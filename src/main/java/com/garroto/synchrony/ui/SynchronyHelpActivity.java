/*
 * Shows help questions and answers for the help type named in the launching intent. createIntent
 * stores the enum constant's name under "HELP_TYPE", and onCreate turns it back into a constant
 * with valueOf, so callers should build the intent through createIntent. The matching pair of
 * string arrays feeds a HelpAdapter, whose ListView becomes the whole content view.
 */
package com.garroto.synchrony.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

public class SynchronyHelpActivity extends PasscodeProtectedActivity {

    public enum HelpType {
        CARD_INFO_HELP, REQUEST_CODE_HELP, SUBMIT_CODE_HELP
    }

    @Inject
    StringResources textSetter;

    String[] questions;

    String[] answers;

    HelpAdapter helpAdapter;

    public static Intent createIntent(Context context, final HelpType type) {
        Intent intent = new Intent(context, SynchronyHelpActivity.class);
        intent.putExtra("HELP_TYPE", type.toString());
        return intent;
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_synchrony_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enum.valueOf throws NullPointerException when the extra is absent and
        // IllegalArgumentException for a name that is not a constant. Each new HelpType needs its
        // own case here, or both arrays stay null when the adapter is built.
        switch (HelpType.valueOf(getIntent().getStringExtra("HELP_TYPE"))) {
        case CARD_INFO_HELP:
            answers = textSetter.lookupStringArray(R.array.card_info_answers);
            questions = textSetter.lookupStringArray(R.array.card_info_questions);
            break;
        case REQUEST_CODE_HELP:
            answers = textSetter.lookupStringArray(R.array.request_code_answers);
            questions = textSetter.lookupStringArray(R.array.request_code_questions);
            break;
        case SUBMIT_CODE_HELP:
            answers = textSetter.lookupStringArray(R.array.submit_code_answers);
            questions = textSetter.lookupStringArray(R.array.submit_code_questions);
            break;
        }

        helpAdapter = new HelpAdapter(this, answers, questions);

        ListView helpListView = (ListView) getLayoutInflater().inflate(R.layout.activity_synchrony_help, null);

        helpListView.setAdapter(helpAdapter);

        setContentView(helpListView);
    }

}
