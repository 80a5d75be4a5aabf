package com.garroto.form.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * The title.
 */
public class FormTitle extends LinearLayout {

    /**
     * Injected text setter allowing strings to be retrieved from resources.
     */
    @Inject
    StringResources textSetter;

    /**
     * Public so callers can reach the help icon directly.
     */
    public ImageView helpButton;

    /**
     * The text view for the title.
     */
    TextView titleView;

    /**
     * The view which pops out to hold the title help description.
     */
    View helpPopup;

    /**
     * The help title view.
     */
    TextView helpTitleView;

    /**
     * The help content view.
     */
    TextView helpContentView;

    /**
     * Constructor.
     *
     * @param context The application context
     * @param attrs   the attribute set for the view
     */
    public FormTitle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Injection uses the view's own context, which the superclass constructor has just set.
        RoboGuice.getInjector(getContext()).injectMembers(this);
        initViews();
    }

    /**
     * Constructor.
     *
     * @param context The application context
     */
    public FormTitle(final Context context) {
        super(context);
        RoboGuice.getInjector(getContext()).injectMembers(this);
        initViews();
    }

    /**
     * Constructor.
     *
     * @param context  The application context
     * @param attrs    the attribute set for the view
     * @param defStyle the supplied style
     */
    public FormTitle(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        RoboGuice.getInjector(getContext()).injectMembers(this);
        initViews();
    }

    /**
     * Initialize the UI.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.form_title, this, true);
        titleView = (TextView) findViewById(R.id.form_title_text);
        helpButton = (ImageView) findViewById(R.id.form_title_help);
        helpTitleView = (TextView) findViewById(R.id.form_help_title);
        helpContentView = (TextView) findViewById(R.id.form_help_content);
        // The popup is looked up in the inflated layout and may be absent, so the click handler
        // checks it for null.
        helpPopup = findViewById(R.id.popup_help_root);

        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(final View v) {
                if (helpPopup != null) {
                    // Both branches leave a click listener on the popup that hides it and then
                    // removes itself, so a tap on the popup closes it.
                    if (helpPopup.getVisibility() == View.VISIBLE) {
                        helpPopup.setVisibility(View.GONE);
                        helpPopup.setOnClickListener(new OnClickListener() {
                            @Override
                            public final void onClick(final View v) {
                                v.setVisibility(View.GONE);
                                v.setOnClickListener(null);
                            }
                        });
                    } else {
                        // Clicking the help button toggles the popup; opening it also makes the
                        // popup itself tappable to close.
                        helpPopup.setVisibility(View.VISIBLE);
                        helpPopup.setOnClickListener(new OnClickListener() {
                            @Override
                            public final void onClick(final View v) {
                                v.setVisibility(View.GONE);
                                v.setOnClickListener(null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sets text to the given resource id.
     *
     * @param resId The resource id that indicates the string to display
     */
    public void setText(final int resId) {
        this.setText(textSetter.lookupString(resId));
    }

    /**
     * Sets text to the given string.
     *
     * @param text The text to display
     */
    public void setText(final String text) {
        titleView.setText(text);
    }

    public void setHelpTitle(final int resId) {
        // The help title lookup goes through the injected string resources.
        this.setHelpTitle(textSetter.lookupString(resId));
    }

    public void setHelpTitle(final String text) {
        helpTitleView.setText(text);
    }

    public void setHelpContent(final int resId) {
        // The help content lookup goes through the injected string resources.
        this.setHelpContent(textSetter.lookupString(resId));
    }

    public void setHelpContent(final String text) {
        helpContentView.setText(text);
    }

}
