/*
 * Extends the security question screen with a terms checkbox and a terms text carrying two links,
 * and lets submission reach the activity only while the box is checked. A checked submission first
 * reports the time of the last checkbox click through RegistrationCallbacks, then runs the
 * parent's submission. An unchecked submission scrolls to the bottom and shows a warning toast
 * instead. After layout, the checkbox's touch area is widened, and the click time is kept across
 * recreation through the saved-state bundle.
 */
package com.garroto.registration;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.R;
import com.garroto.analytics.registration.RegistrationEvent;
import com.garroto.base.ui.CustomToast;
import com.garroto.resources.StringResources;
import com.garroto.settings.WebViewActivity;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Security question screen that also asks the user to accept the terms and conditions.
 */
public class SecurityQuestionTermsFragment extends SecurityQuestionFragment {

    private CustomToast termsToast;
    /**
     * Set on every click of the checkbox, whether the click checks or unchecks it; null until the
     * first click.
     */
    org.joda.time.DateTime termsAcceptedTime;

    @InjectView(R.id.cb_terms_conditions)
    CheckBox termsCheckBox;

    @Inject
    StringResources textSetter;

    @InjectView(R.id.fields_container)
    ScrollView scrollView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewStateRestored also builds the text, so with saved state the work is left to that
        // call.
        if (savedInstanceState == null) {
            setUpTermsText();
        }

        // Enlarge the touch area of the terms and conditions checkbox by 50dp on each side.
        termsCheckBox.setPadding(0, 0, 0, 0);
        final View parent = (View) termsCheckBox.getParent();
        parent.setVisibility(View.VISIBLE);

        parent.post(new Runnable() {
            private float touchExtent = 50f;

            public void run() {

                // Runs from the parent's message queue so the hit rect is
                // read after the parent has laid out its children.
                Rect delegateArea = new Rect();
                TouchDelegate delegate;
                termsCheckBox.getHitRect(delegateArea);

                Context context = parent.getContext();
                Resources resources = context.getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                // Converts 50dp to pixels, rounded to the nearest value. At density 2.0 this gives
                // 100 pixels, so the hit rectangle grows by 100 on every side.
                int fifty = (int) (touchExtent * metrics.density + 0.5f);
                delegateArea.right += fifty;
                delegateArea.bottom += fifty;
                delegateArea.left -= fifty;
                delegateArea.top -= fifty;

                // The parent forwards touches inside this enlarged rectangle to the checkbox. A
                // view holds one touch delegate, so this replaces any delegate the parent already
                // had.
                delegate = new TouchDelegate(delegateArea, termsCheckBox);

                parent.setTouchDelegate(delegate);
            }
        });

        termsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking also overwrites the time, so the value is the last click rather than
                // the last check.
                termsAcceptedTime = org.joda.time.DateTime.now();
            }
        });

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posted on every change, including unchecking, always with the value Yes.
                bus.post(new RegistrationEvent("Agreed to Terms", "Yes"));
            }
        });

        TextView submitButton = (TextView) view.findViewById(R.id.btn_submit);
        submitButton.setText(textSetter.lookupString(R.string.registration_agree_and_create));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps the long warning toast from staying on screen after the user
        // leaves.
        if (termsToast != null) {
            termsToast.cancel();
        }
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);
        setUpTermsText();
        if (state != null) {
            // The value is null if no time was saved.
            termsAcceptedTime = (org.joda.time.DateTime) state.get("TERMS_TIME");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("TERMS_TIME", termsAcceptedTime);
    }

    private void setUpTermsText() {
        // Builds the description text with links to the terms and the privacy policy.
        String first = textSetter.lookupString(R.string.registration_terms_and_conditions_pre) + " ";
        String second = textSetter.lookupString(R.string.registration_terms_and_conditions_underline);
        String third = " " + textSetter.lookupString(R.string.registration_terms_and_conditions_mid) + " ";
        String fourth = textSetter.lookupString(R.string.terms_and_conditions_registration_privacy_policy);
        String fifth = " " + textSetter.lookupString(R.string.registration_terms_and_conditions_post);

        SpannableStringBuilder textBuilder = new SpannableStringBuilder()
                .append(first).append(second).append(third).append(fourth).append(fifth);
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.open(getActivity(),
                        textSetter.lookupString(R.string.registration_terms_and_conditions),
                        textSetter.lookupString(R.string.terms_and_conditions_url),
                        R.string.screen_tag_registration_terms,
                        false, false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.open(getActivity(),
                        textSetter.lookupString(R.string.support_privacy_policy),
                        textSetter.lookupString(R.string.privacy_policy_url),
                        R.string.screen_tag_registration_terms,
                        false, false);
            }
        };
        // Span offsets follow the order in which the pieces were joined. If first has 10
        // characters and second has 5, the terms link covers 10 to 15; if third then has 4 and
        // fourth has 6, the privacy link covers 19 to 25.
        int begin = first.length();
        int end = begin + second.length();
        textBuilder.setSpan(termsSpan, begin, end, 0);
        begin = end + third.length();
        end = begin + fourth.length();
        textBuilder.setSpan(privacySpan, begin, end, 0);

        TextView termsAndConditionsText = (TextView) getView().findViewById(R.id.tv_terms_and_conditions);
        termsAndConditionsText.setText(textBuilder);
        // The clickable spans receive taps only with LinkMovementMethod set on the text view.
        termsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected final void submitAnswers() {
        if (termsCheckBox.isChecked()) {
            ((RegistrationCallbacks) getActivity()).onTermsAccepted(termsAcceptedTime);
            // The acceptance time is reported before the parent's submission, so the activity
            // receives it ahead of the question map.
            super.submitAnswers();
        }
        // Otherwise, scroll to show the terms and conditions and inform the user that
        // they must accept the terms and conditions.
        else {
            // Posting the scroll runs it from the view's message queue instead of inside the
            // current click handling.
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });

            // The toast is built once and reused for each later unaccepted submission.
            if (termsToast == null) {
                Activity activity = getActivity();
                View root = activity.getLayoutInflater()
                        .inflate(R.layout.toast_warning_accept_tnc, null);

                Toast toast = new CustomToast(activity.getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(root);

                termsToast = (CustomToast) toast;
            }
            termsToast.show();
        }
    }
}
