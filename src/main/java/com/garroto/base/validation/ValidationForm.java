package com.garroto.base.validation;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garroto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provides a consistent view to include a validation text area.
 * 
 */
public class ValidationForm extends LinearLayout {

	/**
	 * Fields are registered only as they are added. Nesting through a RelativeLayout is followed
	 * only for children it already has at the moment of the add; later children are not
	 * registered.
	 */
	public final List<ValidationField> fields = new ArrayList<ValidationField>();

	public ValidationForm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ValidationForm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ValidationForm(Context context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the view added is a ValidationField, it adds it to the list of all
	 * ValidationField views. The list of all ValidationField views can be
	 * updated independently by calling {@link #registerView(View)}.
	 */
	@Override
	public void addView(View view) {
		super.addView(view);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the view added is a ValidationField, it adds it to the list of all
	 * ValidationField views. The list of all ValidationField views can be
	 * updated independently by calling {@link #registerView(View)}.
	 */
	@Override
	public void addView(View view, int index) {
		super.addView(view, index);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the view added is a ValidationField, it adds it to the list of all
	 * ValidationField views. The list of all ValidationField views can be
	 * updated independently by calling {@link #registerView(View)}.
	 */
	@Override
	public void addView(View view, int index, ViewGroup.LayoutParams params) {
		super.addView(view, index, params);
		registerView(view);
	}

	/**
	 * If the provided view is a ValidationField, it adds it to the list of all
	 * ValidationField views. Additionally, if the view is a RelativeLayout, it
	 * will recurse through all of its child views, and add the ValidationFields
	 * to our list
	 * 
	 * @param view
	 *            The view to be added to the list of fields (if applicable)
	 */
	private void registerView(View view) {
		// Recursion descends only into RelativeLayout containers; ValidationFields inside other
		// layout types are not found.
		if (view instanceof ValidationField) {
			addField((ValidationField) view);
		} else if (view instanceof RelativeLayout) {
			for (int i = 0; i < ((RelativeLayout) view).getChildCount(); i++) {
				registerView(((RelativeLayout) view).getChildAt(i));
			}
		}
	}

	/**
	 * Checks to see that all the ValidationField views added are in valid
	 * status.
	 */
	public final boolean validateAll() {
		// Every field is validated even after one fails, so all failing fields show their error UI
		// together. An empty form returns true.
		boolean isValid = true;
		for (ValidationField field : fields) {
			isValid = !field.validate() ? false : isValid;
		}
		return isValid;
	}

	/**
	 * Adds a ValidationField to the list
	 * 
	 * @param field
	 *            The field to add to the list
	 */
	public void addField(ValidationField field) {
		fields.add(field);
	}

	/**
	 * Returns a list of ValidationField views in this form
	 * 
	 * @return a list of all the ValidationField views in the form
	 */
	public List<ValidationField> getFields() {
		return fields;
	}

	/**
	 * Adds a ValidationListener (for text changes) to all fields in this form
	 * 
	 * @param listener
	 *            The ValidationListener (for text changes)
	 */
	public final void addListener(ValidationListener listener) {
		// Reaches only fields registered so far; fields added afterwards do not get the listener.
		for (ValidationField field : fields) {
			field.addListener(listener);
		}
	}
	
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		for( ValidationField field : fields){
			if( this == null ){
				throw new UnsupportedOperationException("form cannot be null");
			}
			// Set on each field's externalFocusListener rather than on the form itself, so
			// dispatchFocusChange forwards events with the field as the source view.
			field.externalFocusListener = listener;
		}
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		for (ValidationField field : fields) {
			field.clearFocus();
		}
	}


	/**
	 * Gets the ValidationField whose id is the phone validation id.
	 * 
	 * @return the phone field, or null if there is none
	 */
	public final ValidationField getPhoneField() {
		for (ValidationField field : fields) {
			if (field.getId() == R.id.phone_validation) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Saves the current states of the fields in the form, keyed by field id
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superInstanceState = super.onSaveInstanceState();
		Bundle state = new Bundle();

		// Fields
		HashMap<Integer, Parcelable> fieldInstanceStates = new HashMap<Integer, Parcelable>();
		for (ValidationField field : fields) {
			// Keyed by view id. Fields sharing an id, or having no id, overwrite each other's
			// saved state.
			fieldInstanceStates.put(field.getId(), field.onSaveInstanceState());
		}
		state.putSerializable("fieldInstanceStates", fieldInstanceStates);

		state.putParcelable("superInstanceState", superInstanceState);
		return state;
	}

	/**
	 * Restores the states of the fields in the form
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;

			// Fields
			HashMap<Integer, Parcelable> fieldInstanceStates = (HashMap<Integer, Parcelable>) bundle.getSerializable("fieldInstanceStates");
			for (ValidationField field : fields) {
				// A field missing from the map gets null, which falls through to ValidationField's
				// superclass restore.
				field.onRestoreInstanceState(fieldInstanceStates.get(field.getId()));
			}

			// Unwrapped before calling super, because the superclass expects its own saved state,
			// not the Bundle.
			state = bundle.getParcelable("superInstanceState");
		}

		super.onRestoreInstanceState(state);
	}

	/*
	 * Override these so that only this view is frozen/thawed; the fields are
	 * saved and restored in onSaveInstanceState and onRestoreInstanceState.
	 */
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		super.dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		super.dispatchThawSelfOnly(container);
	}
}
