/*
 * Dialog fragment that attaches itself to a date input field and fills that field with the picked
 * date. The constructor hooks focus and click on the field's primary view, so either one shows
 * this dialog through the given FragmentManager. onCreateDialog builds a spinner picker starting
 * at today. It is either a full-date picker with no future dates, or a month/year picker with no
 * dates earlier than a day ago. onDateSet writes the DateTime into the field and its text, then
 * dismisses the dialog.
 */
package com.garroto.base.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.DatePicker;

import org.joda.time.DateTime;

import com.garroto.base.validation.DateValidationField;

import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DatePickerDialogFragment extends DialogFragment implements OnDateSetListener {

    /**
     * Picker variant for month/year mode that keeps its title showing the current month and year
     * as the spinners change.
     */
    public static final class TitledDatePickerDialog extends DatePickerDialog {
        public TitledDatePickerDialog(Context context, OnDateSetListener callBack, int year, int month, int day) {
            super(context, callBack, year, month, day);
        }

        @Override public final void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // Calendar months are zero-based like the picker's, so month 2 gives the locale's
            // short name for the third month, followed by the year.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month);
            setTitle(String.format("%s %d", calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), year));
        }
    }

    DateValidationField dateField;
    boolean monthYearMode;
    FragmentManager fragmentManager;

    public DatePickerDialogFragment(DateValidationField dateField, FragmentManager fragmentManager) {
        this.dateField = dateField;
        this.fragmentManager = fragmentManager;
        // Read once here to choose the dialog variant; onDateSet reads useMonthYear from the field
        // again when it formats the text.
        monthYearMode = dateField.useMonthYear;
        this.dateField.primaryField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public final void onFocusChange(View v, boolean hasFocus) {
                // The isAdded check keeps a focus event and a click from showing a second dialog
                // while one is already up.
                if (hasFocus && !isAdded()) {
                    show(DatePickerDialogFragment.this.fragmentManager, "datePicker");
                }
            }
        });
        this.dateField.primaryField.setOnClickListener(new OnClickListener() {
            @Override public final void onClick(View v) {
                if (!isAdded()) {
                    show(DatePickerDialogFragment.this.fragmentManager, "datePicker");
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DateTime boundary = DateTime.now();
        DatePickerDialog dpDialog;
        if (monthYearMode) {
            // Joda months run 1 to 12 and DatePicker months run 0 to 11, hence the minus one.
            // onDateSet applies the matching plus one.
            dpDialog = new TitledDatePickerDialog(getActivity(), this, boundary.getYear(), boundary.getMonthOfYear() - 1, boundary.getDayOfMonth());
        } else {
            dpDialog = new DatePickerDialog(getActivity(), this, boundary.getYear(), boundary.getMonthOfYear() - 1, boundary.getDayOfMonth());
        }
        DatePicker dp = dpDialog.getDatePicker();
        dp.setCalendarViewShown(false);
        dp.setSpinnersShown(true);
        if (monthYearMode) {
            // Month/year only: hide the system day spinner
            dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            // 86400000 ms is 24 hours, so the earliest selectable moment is one day before now.
            dp.setMinDate(boundary.getMillis() - 86400000L);
        } else {
            // Full-date mode forbids any date after now.
            dp.setMaxDate(boundary.getMillis());
        }
        return dpDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String format = dateField.useMonthYear ? "MM-yyyy" : "MMMM d, yyyy";
        // Midnight on the chosen day. In month/year mode the day comes from the hidden spinner,
        // which starts at today's day. A picker month of 0 becomes Joda month 1.
        dateField.date = new DateTime(year, month + 1, day, 0, 0);
        dateField.primaryField.setText(dateField.date.toString(format));
        dismiss();
    }
}
