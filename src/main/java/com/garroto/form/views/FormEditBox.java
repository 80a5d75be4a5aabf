package com.garroto.form.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.AppResources;
import com.garroto.R;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationField;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class constitutes a custom compound view representing a FormEditBox.
 */
public class FormEditBox extends ValidationField {

    /**
     * The field id for the field.
     */
    private String fieldId;

    /**
     * The mask pattern.
     */
    private Pattern maskPattern;

    /**
     * The mask pattern to use when the original mask doesn't match.
     */
    private Pattern alternateMaskPattern;

    /**
     * Is required.
     */
    private boolean required;

    /**
     * The value to show when the field is in focus.
     */
    String rawValue;

    /**
     * Constructor.
     *
     * @param context The application context
     * @param attrs   the attribute set for the view
     */
    public FormEditBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     *
     * @param context The application context
     */
    public FormEditBox(final Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context  The application context
     * @param attrs    the attribute set for the view
     * @param defStyle the supplied style
     */
    public FormEditBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gets the unmasked version of the field.
     *
     * @return The unmasked version of the field value
     */
    public String getUnmaskedValue() {
        // While the field is unfocused and masked, rawValue holds the real text; otherwise the
        // field text is current.
        return rawValue != null ? rawValue : getText();
    }

    /**
     * Sets the mask pattern.
     *
     * @param maskPattern The string to use for the mask
     */
    public void setMaskPatternFromString(final String maskPattern) {
        this.maskPattern = Pattern.compile(maskPattern);
    }

    /**
     * Sets the alternate mask pattern.
     *
     * @param maskPattern The string to use for the alternate mask
     */
    public void setAlternateMaskPatternFromString(final String maskPattern) {
        this.alternateMaskPattern = Pattern.compile(maskPattern);
    }

    /**
     * Applies the pattern as a mask.
     *
     * @param pattern The pattern to apply
     * @return Whether or not the pattern matched
     */
    private boolean applyMask(final Pattern pattern) {
        final String text = getText();
        final Matcher matcher = pattern.matcher(text);
        // Only the first match is masked, and the pattern must have a capture group 1 holding the
        // part to hide.
        if (matcher.find()) {
            final String str = matcher.group(1);
            try {
                final int len = str.length();
                // The position is where the captured group starts in the match that was found.
                final int start = matcher.start(1);
                // The captured part becomes one bullet per character, so for "1234" inside
                // "ab1234" the field shows "ab" and four bullets.
                setText(text.substring(0, start) + Strings.repeat(Character.toString('\u2022'),
                        len) + text.substring(start + len));

            } catch (Exception e) {
                // A masking failure leaves the text unchanged, and the method still returns true.
                new StringBuilder("EditBox Masking Error: ").append(e.getMessage());
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets the field id.
     *
     * @param id The id of the field.
     */
    public void setFieldId(final String id) {
        this.fieldId = id;
    }

    /**
     * Gets the field id.
     *
     * @return The field id
     */
    public String getFieldId() {
        return fieldId;
    }

    /**
     * Sets whether or not the field is required.
     *
     * @param required Whether or not the field is required
     */
    public void setRequired(final boolean required) {
        this.required = required;
    }


    /**
     * Validates the form edit box.
     *
     * @return Whether or not validation passed
     */
    @Override
    public final boolean validate() {
        for (PinValidator pinValidator : validators) {
            // Validation runs on the raw value when it is held, so the mask bullets are never
            // validated.
            if (!pinValidator.isValid(rawValue != null ? rawValue : getText())) {
                setErrorUi(pinValidator);
                return false;
            }
        }
        markValid();
        return true;
    }

    /**
     * Dispatches the focus change to the focus listeners.
     *
     * @param view     The view that gained or lost focus
     * @param hasFocus Whether or not the edit box gained focus
     */
    @Override
    public final void dispatchFocusChange(final View view, final boolean hasFocus) {
        // The internal listener runs first so the mask and raw value are settled before the
        // external listener is notified.
        focusListener2.onFocusChange(view, hasFocus);
        if (externalFocusListener != null) {
            // The external listener is given this compound view rather than the inner field that
            // changed focus.
            externalFocusListener.onFocusChange(this, hasFocus);
        }
    }

    /**
     * Perform inflation and setup.
     *
     * @param attrs The attribute set
     */
    @Override
    protected final void initViews(final AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.form_edit_box, this, true);
        setOrientation(LinearLayout.VERTICAL);
        iconView = (ImageView) findViewById(R.id.icon);
        errorView = (TextView) findViewById(R.id.error);
        primaryField = (EditText) findViewById(R.id.field);
        primaryField.addTextChangedListener(primaryWatcher);
        primaryField.setOnFocusChangeListener(focusListener);
        secondaryField = (EditText) findViewById(R.id.secondary);
        secondaryField.addTextChangedListener(secondaryWatcher);
        secondaryField.setOnFocusChangeListener(focusListener);

        if (attrs != null) {
            TypedArray a;
            a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.attrsTwelfth);

            // Attribute indexes refer to positions in AppResources.Styleable.attrsTwelfth, so they
            // must follow its order.
            iconResId = a.getResourceId(3, 0);
            validIconResId = a.getResourceId(4, 0);

            // The icon is refreshed only after both icon resources are read.
            refreshIcon();

            setHint(a.getResourceId(0, R.string.blank));
            errorResId = a.getResourceId(2, R.string.blank);
            setError(errorResId);

            setMaxLength(a);
            setInputType(a);
            setImeOption(a);
            setTextSizes(a);

            hasSecondaryField = a.getBoolean(7, false);
            showErrors = a.getBoolean(11, true);

            // The secondary field and its hint are set up only when the attribute asks for it; the
            // default is no secondary field.
            if (hasSecondaryField) {
                showSecondaryField();
                setSecondaryHint(a.getResourceId(1, R.string.blank));
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        // The patterns are saved with the state so masking still works after the view is rebuilt.
        bundle.putSerializable("pattern", maskPattern);
        bundle.putSerializable("alternative_pattern", alternateMaskPattern);
        bundle.putString("raw_value", rawValue);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        Parcelable parcelable = state;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            rawValue = bundle.getString("raw_value");
            maskPattern = (Pattern) bundle.getSerializable("pattern");
            alternateMaskPattern = (Pattern) bundle.getSerializable("alternative_pattern");
            parcelable = bundle.getParcelable("super_state");
        }
        super.onRestoreInstanceState(parcelable);
        // Hide the raw value and replace with masked value
        focusListener2.onFocusChange(this, false);
    }

    /**
     * The focus listener for the form edit box.  It will replace raw values if the user focuses on the box,
     * and show masked values when the view isn't in focus.
     */
    View.OnFocusChangeListener focusListener2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // A raw value that is already held is kept, so a second blur does not store the
                // masked text as raw.
                if (rawValue == null) {
                    rawValue = getText();
                }
                validate();
                if (maskPattern != null) {
                    if (!applyMask(maskPattern)) {
                        if (alternateMaskPattern != null) {
                            // The alternate pattern is used only when the main pattern finds no
                            // match.
                            applyMask(alternateMaskPattern);
                        }
                    }
                }
            } else if (rawValue != null) {
                // On focus the real text comes back and rawValue is cleared, so later edits are
                // read from the field itself.
                setText(rawValue);
                rawValue = null;
            }
        }
    };

}
