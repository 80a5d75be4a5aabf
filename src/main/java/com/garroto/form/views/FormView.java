package com.garroto.form.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garroto.base.util.StringUtils;
import com.garroto.base.validation.ValidationField;
import com.garroto.form.ids.ViewIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This form view is dependent on ValidationFields and CheckBoxes.
 */
public class FormView extends LinearLayout {

    /**
     * The form edit boxes inside the form.
     */
    private final List<FormEditBox> editBoxes = new ArrayList<>();

    /**
     * The checkboxes inside the form.
     */
    private final List<FormCheckbox> checkboxes = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param context The application context
     * @param attrs   the attribute set for the view
     */
    public FormView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     *
     * @param context The application context
     */
    public FormView(final Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context  The application context
     * @param attrs    the attribute set for the view
     * @param defStyle the supplied style
     */
    public FormView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Force all views to have ids when they are added so they can be used for restoring the state.
     *
     * @param child The view to add
     */
    @Override
    public void addView(final View child) {
        // Each added child gets a new generated id, replacing any id it had, so child states are
        // kept apart when saved.
        child.setId(ViewIdGenerator.nextId());
        super.addView(child);
        // Only views added through this method are tracked for validation, values and clicks;
        // other add paths are not.
        if (child instanceof FormEditBox) {
            editBoxes.add((FormEditBox) child);
        } else if (child instanceof FormCheckbox) {
            checkboxes.add((FormCheckbox) child);
        }
    }

    /**
     * Override the onClickListener so that it can be set on all children within the form.
     *
     * @param listener The listener to set on all children
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        for (FormEditBox editBox : editBoxes) {
            // The listener goes on the inner input views, where the clicks land, not on the form
            // children themselves.
            editBox.primaryField.setOnClickListener(listener);
        }
        for (FormCheckbox checkbox : checkboxes) {
            checkbox.checkBox.setOnClickListener(listener);
        }
    }

    /**
     * Validates all elements within the form.
     *
     * @return Whether or not validation passed
     */
    public final boolean validate() {
        boolean valid = true;
        for (ValidationField field : editBoxes) {
            // Every field is validated even after one fails, so all errors are shown at once.
            valid = field.validate() ? valid : false;
        }
        for (FormCheckbox checkbox : checkboxes) {
            valid = checkbox.validate() ? valid : false;
        }
        return valid;
    }

    /**
     * Goes through all children within the form and returns the first one that doesn't pass
     * validation. Edit boxes are checked first, then checkboxes.
     *
     * @return The first view that fails validation
     */
    public View getFirstInvalid() {
        for (FormEditBox editBox : editBoxes) {
            // Validating here also updates each field's error UI as it goes, up to the first
            // failure.
            if (!editBox.validate()) {
                return editBox;
            }
        }

        for (FormCheckbox checkbox : checkboxes) {
            if (!checkbox.validate()) {
                return checkbox;
            }
        }
        return null;
    }

    /**
     * Gets a map of all field ids to field content.
     *
     * @return A map of ids to values
     */
    public HashMap<String, String> getRequestKeysAndValues() {
        HashMap<String, String> result = new HashMap<>();
        for (FormEditBox editBox : editBoxes) {
            // Keys are field ids; boxes with the same id or no id overwrite one another, and the
            // last one wins.
            result.put(editBox.getFieldId(), editBox.getUnmaskedValue());
        }
        return result;
    }

    /**
     * Gets all the form edit boxes in the form.
     *
     * @return All the form edit boxes in the form
     */
    public List<FormEditBox> getEditBoxes() {
        return editBoxes;
    }

    /**
     * Gets all the checkboxes in the form.
     *
     * @return All the checkboxes in the form
     */
    public List<FormCheckbox> getCheckboxes() {
        return checkboxes;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        ArrayList<Integer> viewIds = new ArrayList<>();
        for (int x = 0; x < this.getChildCount(); x++) {
            final View child = this.getChildAt(x);
            // Generated ids are saved in child order so the same children can get them back on
            // restore.
            viewIds.add(child.getId());
        }
        final Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        bundle.putIntegerArrayList(VIEW_IDS_KEY, viewIds);
        return bundle;
    }

    private final static String SUPER_STATE_KEY = "super_state_key";
    private final static String VIEW_IDS_KEY = "view_ids_key";

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        Parcelable parcelable = state;
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle) parcelable;
            parcelable = bundle.getParcelable(SUPER_STATE_KEY);
            final ArrayList<Integer> viewIds = bundle.getIntegerArrayList(VIEW_IDS_KEY);
            if (viewIds != null) {
                // This assumes the children are already added in the same order and number as when
                // the state was saved.
                for (int x = 0; x < viewIds.size(); x++) {
                    final View child = this.getChildAt(x);
                    child.setId(viewIds.get(x));
                }

            }
        }
        // Ids are put back before the superclass restore so that state keyed by id reaches the
        // right child.
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        for (ValidationField validationField : editBoxes) {
            // Each edit box is also cleared so its blur handling runs.
            validationField.clearFocus();
        }
    }

    /**
     * Clears all data within the form.
     */
    public final void clearValues() {
        for (FormEditBox editBox : editBoxes) {
            editBox.setText("");
            // The raw value is cleared as well, or getUnmaskedValue would still return the old
            // text.
            editBox.rawValue = null;
        }
        for (FormCheckbox checkbox : checkboxes) {
            checkbox.checkBox.setChecked(false);
        }
    }

    @Override
    public void removeAllViews() {
        // The tracking lists are emptied too, so removed views are no longer validated or read.
        editBoxes.clear();
        checkboxes.clear();
        super.removeAllViews();
    }

    /**
     * Returns whether or not there is an edit box in the form with text value.
     *
     * @return Whether or not there is an edit box with text
     */
    public final boolean hasEmptyField() {
        for (ValidationField validationField : editBoxes) {
            // Returns true as soon as any edit box has text.
            if (StringUtils.hasText((CharSequence) validationField.getText())) {
                return true;
            }
        }
        return false;
    }

}
