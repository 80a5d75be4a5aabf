package com.garroto.accounts;

import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.AppStarter;
import com.garroto.ListRows;
import com.garroto.base.validation.DateValidationField;
import com.garroto.home.HomeHub;
import com.garroto.base.validation.ValidationField;

/** Filling in the add-account forms (fields found by their hint) and picking list rows, as a person does. */
public final class Fields {

    /** Scrolls the list (the one with the id on the screen on top) to the row showing the text, as a person would, and presses it. */
    public static void pressRow(AppSession session, int listId, String text) {
        pressRow(session, (ListView) session.screen().findViewById(listId), text);
    }

    /** Scrolls the list to the row showing the text and presses it. */
    public static void pressRow(AppSession session, ListView list, String text) {
        // Searches the adapter rather than the laid-out children, so rows off screen are found;
        // each row view is built fresh just to read its texts.
        for (int i = 0; i < list.getCount(); i++) {
            if (ListRows.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                // Scrolling lays the row out; the pass lets that layout happen before the children
                // are searched.
                list.setSelection(i);
                HomeHub.pass(session, 1);
                for (int j = 0; j < list.getChildCount(); j++) {
                    // Matches the child whose adapter position is i; if it is still not laid out,
                    // the search moves on and may end in the error.
                    if (list.getFirstVisiblePosition() + j == i) {
                        list.performItemClick(list.getChildAt(j), i, list.getItemIdAtPosition(i));
                        session.settle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + session.texts());
    }

    /** The first list on the screen on top (for lists without an id). */
    public static ListView list(AppSession session) {
        // Depth first from the decor view; the first ListView in child order wins, or null if
        // there is none.
        return first(session.screen().getWindow().getDecorView(), ListView.class);
    }

    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the form field whose hint is the label ("Card Number", "Cvv", ...). */
    public static void type(AppSession session, String label, String text) {
        // Sets the text directly, not by key events; settle lets the form's listeners run.
        field(session, label).primaryField.setText(text);
        session.settle();
    }

    /** Taps the date field with the label and picks the month and year (month 1 to 12) in the date picker. */
    public static void pickDate(AppSession session, String label, int month, int year) {
        DateValidationField field = (DateValidationField) field(session, label);
        field.primaryField.performClick();
        session.settle();
        // The click must have opened a DatePickerDialog on top; any other dialog fails the cast.
        DatePickerDialog picker = (DatePickerDialog) AppStarter.showingDialog();
        assertNotNull("no date picker", picker);
        // DatePicker months count from 0, so month 5 becomes 4; the day is always 1.
        picker.updateDate(year, month - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.settle();
    }

    private static ValidationField field(AppSession session, String label) {
        // The form's fields come with the tender's form, which may still be on its way.
        session.waitUntil("field \"" + label + "\" on " + session.screen().getClass().getSimpleName(),
                () -> find(session.screen().getWindow().getDecorView(), label) != null);
        // Looked up again after the wait rather than keeping the view the wait found.
        return find(session.screen().getWindow().getDecorView(), label);
    }

    private static ValidationField find(View view, String label) {
        if (view instanceof ValidationField) {
            CharSequence hint = ((ValidationField) view).primaryField.getHint();
            // The match is exact and case-sensitive; a field with another hint ends that branch,
            // its children are not searched.
            return hint != null && label.equals(hint.toString()) ? (ValidationField) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ValidationField found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Fields() {
    }
}
