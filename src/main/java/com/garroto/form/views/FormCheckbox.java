package com.garroto.form.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.validation.PinValidator;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * This class constitutes a custom compound view representing FormCheckbox.
 * It includes a text view
 * representing the terms and conditions and an associated checkbox.
 */
public class FormCheckbox extends LinearLayout {

    /**
     * The text view containing the terms and conditions.
     */
    TextView termsView;

    /**
     * The associated checkbox.
     */
    CheckBox checkBox;


    /**
     * Any validators bound to this view.
     */
    public List<PinValidator> validators;

    /**
     * The view used to represent errors.
     */
    TextView errorView;

    /**
     * Called when the checkbox is pressed.  The error should be hidden.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(final CompoundButton buttonView, final boolean
                isChecked) {
            // Any change of the checked state hides a shown error, whichever way the box is
            // toggled.
            errorView.setVisibility(GONE);
        }
    };

    /**
     * Constructor.
     *
     * @param context The application context
     * @param attrs   the attribute set for the view
     */
    public FormCheckbox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Members are injected before inflating, so anything the layout or listeners touch is
        // already in place.
        RoboGuice.getInjector(context).injectMembers(this);
        initViews();
    }

    /**
     * Constructor.
     *
     * @param context The application context
     */
    public FormCheckbox(final Context context) {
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
    public FormCheckbox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        RoboGuice.getInjector(context).injectMembers(this);
        initViews();
    }

    /**
     * Initialize the UI.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.form_checkbox_view, this, true);
        // The validators list is created here, so it starts empty and validate() returns true
        // until validators are added.
        validators = new ArrayList<>();
        termsView = (TextView) findViewById(R.id.form_checkbox_terms_and_conditions);
        checkBox = (CheckBox) findViewById(R.id.form_checkbox);
        errorView = (TextView) findViewById(R.id.error);
        checkBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Places the given text into the terms and conditions view.
     *
     * @param spannable The text to display
     */
    public void setSpannable(final Spannable spannable) {
        termsView.setText(spannable);
        // The terms text is set in code, so saving it with the view state is turned off and a
        // restore cannot replace it.
        termsView.setSaveEnabled(false);
    }

    /**
     * Gets the current text from the terms and conditions view.
     *
     * @return The raw terms and conditions string
     */
    public CharSequence getText() {
        return termsView.getText();
    }

    /**
     * Sets the movement method for the terms and conditions view.
     *
     * @param movement The movement method to associate
     */
    public void setMovementMethod(final MovementMethod movement) {
        termsView.setMovementMethod(movement);
    }

    /**
     * Executes the validators bound to the checkbox.  If they fail then failures will be
     * reported.
     *
     * @return Whether or not the validation was successful
     */
    public final boolean validate() {
        for (PinValidator pinValidator : validators) {
            // Validators receive the checked state as the string "true" or "false".
            if (!pinValidator.isValid(String.valueOf(checkBox.isChecked()))) {
                // Only the first failing validator's error is shown; the rest are not run.
                setErrorUi(pinValidator);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows an error.
     *
     * @param failedValidator The validator that failed
     */
    private void setErrorUi(final PinValidator failedValidator) {
        // The error text comes from calling checkPin with null on the failed validator and is
        // applied to the error view.
        failedValidator.checkPin(null).applyTo(errorView);
        errorView.setVisibility(VISIBLE);
    }

//------------------------------------------------ State Bundle --------------------------------------------------------

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        // Child states are kept in this view's own SavedState, because the dispatch overrides
        // below stop the normal per-child save.
        savedState.childStates = new SparseArray();
        for (int i = 0; i < getChildCount(); i++) {
            // Each child writes into the shared array keyed by its id, so children need distinct
            // ids for their state to be kept apart.
            getChildAt(i).saveHierarchyState(savedState.childStates);
        }

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            Parcelable superState = savedState.getSuperState();
            for (int i = 0; i < getChildCount(); i++) {
                // Children are restored from the same array before the superclass state is
                // applied.
                getChildAt(i).restoreHierarchyState(savedState.childStates);
            }
            state = superState;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is saved through the container; the children are saved inside
        // onSaveInstanceState instead.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Mirrors the save side: children are thawed in onRestoreInstanceState, not by the default
        // dispatch.
        dispatchThawSelfOnly(container);
    }

    /**
     * FormCheckbox UI state.
     */
    static class SavedState extends BaseSavedState {
        /**
         * Children states.
         */
        SparseArray childStates;

        /**
         * Constructor.
         *
         * @param superState The parcelable
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor.
         *
         * @param in          The parcel
         * @param classLoader The class loader
         */
        public SavedState(Parcel in, ClassLoader classLoader) {
            super(in);
            // The class loader is passed through so the child Parcelables inside the array can be
            // rebuilt.
            childStates = in.readSparseArray(classLoader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Must stay the same order as the read in the parcel constructor: superclass state
            // first, then the child states.
            out.writeSparseArray(childStates);
        }

        /**
         * The creator to instantiate this object from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks() {
                    @Override
                    public Object createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public Object[] newArray(int size) {
                        return new SavedState[size];
                    }
                });
    }


}
