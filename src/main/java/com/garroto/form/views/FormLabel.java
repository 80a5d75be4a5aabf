package com.garroto.form.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * This class constitutes a custom compound view representing a FormLabel.
 * It merely displays text.
 */
public class FormLabel extends LinearLayout {

    /**
     * Injected text setter allowing strings to be retrieved from resources.
     */
    @Inject
    StringResources textSetter;

    /**
     * The label text view itself.
     */
    TextView labelView;

    /**
     * Constructor.
     *
     * @param context The application context
     * @param attrs   the attribute set for the view
     */
    public FormLabel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen before any setText(int) call, which needs textSetter.
        RoboGuice.getInjector(context).injectMembers(this);
        initViews();
    }

    /**
     * Constructor.
     *
     * @param context The application context
     */
    public FormLabel(final Context context) {
        super(context);
        RoboGuice.getInjector(context).injectMembers(this);
        initViews();
    }

    /**
     * Constructor.
     *
     * @param context  The application context
     * @param attrs    the attribute set for the view
     * @param defStyle the supplied style
     */
    public FormLabel(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        RoboGuice.getInjector(context).injectMembers(this);
        initViews();
    }

    /**
     * Grabs the text view to allow text to be set on it later.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.form_label_view, this, true);
        // The label text view comes from the inflated layout and is used by both setText
        // overloads.
        labelView = (TextView) findViewById(R.id.form_label_text);
    }

    /**
     * Sets text to the given resource id.
     *
     * @param resId The resource id that indicates the string to display
     */
    public void setText(final int resId) {
        // The resource id is turned into a string through the injected lookup rather than by the
        // context directly.
        this.setText(textSetter.lookupString(resId));
    }

    /**
     * Sets text to the given string.
     *
     * @param text The text to display
     */
    public void setText(final String text) {
        labelView.setText(text);
    }


}
