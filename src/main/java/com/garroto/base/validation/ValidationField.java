package com.garroto.base.validation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.AppResources;
import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.common.base.Enums;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Provides a consistent view to indicate a validated text field.
 * 
 */
public class ValidationField extends LinearLayout {
	/**
	 * The icon, primary field and error text are looked up from the inflated layout in initViews,
	 * so they stay null until a constructor has run.
	 */
	public ImageView iconView;
	public EditText primaryField;
	public TextView errorView;

	public int iconResId;
	public int validIconResId;
	public int errorResId;

	public EditText secondaryField;
	public boolean hasSecondaryField;

	public List<PinValidator> validators;

	@Inject
	StringResources textSetter;

	private int maxLength;
	private final List<ValidationListener> listeners;

	/**
	 * Stored by setIsServerValid but never read in this class; validate() decides validity from
	 * the validators alone.
	 */
	public boolean serverValid = true;
	public boolean showErrors;
	/**
	 * Counts programmatic text changes still to be ignored. setTextSilently adds one before
	 * calling setText, and the next afterTextChanged from either field consumes it instead of
	 * notifying listeners.
	 */
	int suppressedChanges;

	{
		listeners = new ArrayList<ValidationListener>();
		showErrors = true;

		suppressedChanges = 0;
	}

	public ValidationField(Context context) {
		super(context);
		// Injection must come before initFromAttributes, because initViews uses textSetter to look
		// up the hint and error strings.
		RoboGuice.getInjector(getContext()).injectMembers(this);
		initFromAttributes(null);
	}

	public ValidationField(Context context, AttributeSet attrs) {
		super(context, attrs);
		RoboGuice.getInjector(getContext()).injectMembers(this);
		initFromAttributes(attrs);
	}

	public ValidationField(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		RoboGuice.getInjector(getContext()).injectMembers(this);
		initFromAttributes(attrs);
	}

	/**
	 * Runs the internal or replaced focus behavior first, then forwards the event to any listener
	 * set by the form, reporting this field rather than the inner EditText as its source.
	 */
	public void dispatchFocusChange(View v, boolean hasFocus) {
		primaryFocusListener.onFocusChange(v, hasFocus);
		if (externalFocusListener != null) {
			externalFocusListener.onFocusChange(this, hasFocus);
		}
	}

	// When wrapping our safety behavior, need to insure we can still dispatch
	// events
	public OnFocusChangeListener externalFocusListener = null;
	/**
	 * Attached to both EditTexts. Gaining focus clears the error state at once, so a field shown
	 * in error looks valid again while the user edits it.
	 */
	public final OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				markValid();
			}
			dispatchFocusChange(v, hasFocus);
		}
	};

	/**
	 * Replaced wholesale by setOnFocusChangeListener, so a custom listener drops the
	 * validate-on-blur default unless it calls validate() itself.
	 */
	OnFocusChangeListener primaryFocusListener = new OnFocusChangeListener() {
		/**
		 * Provides listen behavior for this validator. By default, it validates
		 * when the field loses focus.
		 */

		public final void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// field is no longer in focus. Here, we want to validate the
				// field
				validate();
			}
		}
	};
	public final TextWatcher primaryWatcher = new TextWatcher() {
		public final void afterTextChanged(Editable s) {
			// A silent set consumes exactly one callback. If setText changes nothing and fires no
			// callback, the counter stays raised and the next real edit is swallowed.
			if (suppressedChanges == 0) {
				notifyTextChanged();
			} else {
				suppressedChanges--;
			}
		}

		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public final void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};
	public final TextWatcher secondaryWatcher = new TextWatcher() {
		public final void afterTextChanged(Editable s) {
			if (suppressedChanges == 0) {
				notifyTextChanged();
			} else {
				suppressedChanges--;
			}
		}

		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public final void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * When text change in any EditText, need to notify listeners
	 */
	public final void notifyTextChanged() {
		// Refresh icon
		setIcon(iconResId);

		// Notify all listeners
		for (ValidationListener l : listeners) {
			l.onFieldValidated(this);
		}
	}

	/**
	 * Copies data from attributes into view variables
	 */
	private void initFromAttributes(AttributeSet attrs) {
		initViews(attrs);
		// Runs after initViews, so a subclass override of getValidators() sees its views already
		// inflated.
		validators = getValidators();
	}

	/**
	 * Subclasses override this to supply their validators. The returned list must be mutable,
	 * because addValidator appends to it.
	 */
	protected List<PinValidator> getValidators() {
		return new ArrayList<PinValidator>();
	}

	protected void initViews(AttributeSet attrs) {
		inflate(getContext(), R.layout.merge_validation_field, this);
		setOrientation(LinearLayout.VERTICAL);

		// Collect views
		iconView = (ImageView) findViewById(R.id.icon);
		errorView = (TextView) findViewById(R.id.error);
		primaryField = (EditText) findViewById(R.id.field);
		primaryField.addTextChangedListener(primaryWatcher);
		primaryField.setOnFocusChangeListener(focusListener);
		secondaryField = (EditText) findViewById(R.id.secondary);
		secondaryField.addTextChangedListener(secondaryWatcher);
		secondaryField.setOnFocusChangeListener(focusListener);

		if (attrs != null) {
			// Apply attributes from XML
			TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.attrsTwelfth);

			// Configure appearance of view
			iconResId = a.getResourceId(3, 0);
			validIconResId = a.getResourceId(4, 0);
			// Notably, iconResId causes view to disappear completely if it's not
			// set
			refreshIcon();

			setHint(textSetter.lookupString(a.getResourceId(0, R.string.blank)));
			errorResId = a.getResourceId(2, R.string.blank);
			setError(errorResId);

			// Setup EditText features capability
			setMaxLength(a);
			setInputType(a);
			setImeOption(a);
			setTextSizes(a);

			// Wire secondary EditText
			hasSecondaryField = a.getBoolean(7, false);
			// Read here, and showErrors stays true when there are no attrs; when false,
			// showError() never makes the error text visible.
			showErrors = a.getBoolean(11, true);
			if (hasSecondaryField) {
				showSecondaryField();
				setSecondaryHint(a.getResourceId(1, R.string.blank));
			}
		}
	}

	public void setTextSizes(TypedArray a) {
		float size = a.getDimension(9, 0);
		// A dimension of 0 means the attribute was not set, so the EditText keeps its default
		// size.
		if (size != 0) {
			primaryField.setTextSize(size);
		}
		size = a.getDimension(10, 0);
		if (size != 0) {
			secondaryField.setTextSize(size);
		}
	}

	public final void showSecondaryField() {
		secondaryField.setVisibility(View.VISIBLE);
	}

	/**
	 * If a max length was specified from XML value, apply. Primary & secondary
	 * fields are the same
	 * 
	 * @param a
	 *            The collection of attributes containing the new maxlength
	 */
	public void setMaxLength(TypedArray a) {
		// The default -1 fails the positive check in setMaxLength, so no filter is applied.
		setMaxLength(a.getInteger(5, -1));
	}

	/**
	 * Sets the maximum length of input this will take.
	 * 
	 * @param maxLength
	 *            The maximum length; ignored unless positive
	 */
	public void setMaxLength(int maxLength) {
		// Zero or negative values are ignored, leaving any earlier limit and filter in place. Both
		// fields share one filter array, and it replaces any other filters, including one set by
		// setFilter.
		if (maxLength > 0) {
			this.maxLength = maxLength;
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			primaryField.setFilters(FilterArray);
			secondaryField.setFilters(FilterArray);
		}
	}

	/**
	 * Returns the maximum length of input this will take.
	 * 
	 * @return int maximum length
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * If an InputType was set from the XML, apply that value
	 * 
	 * @param a
	 *            The collection of attributes containing the new inputtype
	 */
	public void setInputType(TypedArray a) {
		setInputType(InputType.fromCode(a.getInteger(6, -1)));
	}

	public void setInputType(String inputTypeString) {
		// Unknown names fall back to WORDS, while the TypedArray path falls back to CAP_WORDS
		// through fromCode. A null string throws on toUpperCase.
		InputType inputType = Enums.getIfPresent(InputType.class, inputTypeString.toUpperCase()).or(InputType.WORDS);
		setInputType(inputType);
	}

	/**
	 * Changes the inputtype of the EditText(s)
	 * 
	 * @param type
	 *            The new type of input for EditText(s)
	 */
	public void setInputType(InputType type) {
		int androidInputType;
		switch (type) {
		case EMAIL:
			androidInputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					| android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;
		case CAP_WORDS:
			androidInputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case NO_SUGGESTIONS:
			androidInputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			break;
		case NUMBER:
			androidInputType = android.text.InputType.TYPE_CLASS_NUMBER;
			break;
		case NUMBER_PASSWORD:
			androidInputType = android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			break;
		case PASSWORD:
			androidInputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case PHONE:
			androidInputType = android.text.InputType.TYPE_CLASS_PHONE;
			break;
		case CURRENCY:
			androidInputType = android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		case WORDS:
			androidInputType = android.text.InputType.TYPE_CLASS_TEXT;
			break;
		default:
			androidInputType = android.text.InputType.TYPE_CLASS_TEXT;
			break;
		}

		primaryField.setInputType(androidInputType);
		secondaryField.setInputType(androidInputType);
	}

	/**
	 * If an IME option was set from the XML, apply that value
	 * 
	 * @param a
	 *            The collection of attributes containing the new IME option
	 */
	public void setImeOption(TypedArray a) {
		setImeOption(ImeAction.fromImeOption(a.getInteger(8, -1)));
	}

	/**
	 * Changes the IMEOption value for the main EditText
	 * 
	 * @param option
	 *            The new option (eg Done, Next, Go, etc.)
	 */
	public void setImeOption(ImeAction option) {
		primaryField.setImeOptions(option.imeOption);
	}

	/**
	 * Changes the IMEOption value for the secondary EditText
	 * 
	 * @param option
	 *            The new option (eg Done, Next, Go, etc.)
	 */
	public void setSecondaryImeOption(ImeAction option) {
		secondaryField.setImeOptions(option.imeOption);
	}

	/**
	 * Sets a listener for when the IME option is pressed
	 */
	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		primaryField.setOnEditorActionListener(listener);
	}

	/**
	 * Sets a hint for the primary EditText
	 * 
	 * @param hint
	 *            The new hint value
	 */
	public void setHint(CharSequence hint) {
		primaryField.setHint(hint);
	}

	/**
	 * Sets a hint from a String Resource (for example, for the EditText)
	 * 
	 * @param hintId
	 *            The new hint value for the hint (String Resource)
	 */
	public void setHint(int hintId) {
		if (hintId > 0) {
			primaryField.setHint(textSetter.lookupString(hintId));
		}
	}

	public CharSequence getHint() {
		return primaryField.getHint();
	}

	/**
	 * Sets a hint from a String Resource for the secondary EditText
	 * 
	 * @param hintId
	 *            The new hint value for the hint (String Resource)
	 */
	public void setSecondaryHint(int hintId) {
		secondaryField.setHint(textSetter.lookupString(hintId));
	}

	/**
	 * Sets the icon of the view, or hides it when no icon is given
	 * 
	 * @param resId
	 *            The drawable image to use as the icon
	 */
	public void setIcon(int resId) {
		// Only a positive id is applied. Note that a valid id never calls setVisibility(VISIBLE),
		// so once an icon is hidden it stays hidden.
		if (resId > 0) {
			iconView.setImageDrawable(getResources().getDrawable(resId));
		} else {
			// When no icon available, disappear completely
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets a String Resource (ID) error text for the view.
	 * 
	 * @param errorId
	 *            The String Resource ID to use as the error text
	 */
	public void setError(int errorId) {
		errorView.setText(textSetter.lookupString(errorId));
	}

	public void setError(ValidationMessage msg) {
		msg.applyTo(errorView);
	}

	/**
	 * Used to swap out the icon based on field validation
	 */
	public final void refreshIcon() {
		setIcon(iconResId);
	}

	/**
	 * Used to show the Error TextView
	 */
	public void showError() {
		if (showErrors) {
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Used to hide the Error TextView
	 */
	public final void hideError() {
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Returns the text currently written in the field
	 */
	public String getText() {
		return primaryField.getText().toString();
	}

	/**
	 * Set the text currently written in the field
	 */
	public void setText(String text) {
		setTextSilently(primaryField, text);
	}

	/**
	 * Set the text in an EditText silently, so that the text change does not
	 * notify the listeners.
	 * 
	 * @param field
	 *            The EditText object to set text for
	 * @param text
	 *            The text to insert into the EditText
	 */
	private void setTextSilently(EditText field, String text) {
		// Very simple - simply truncate to maxlength
		suppressedChanges++;
		// The text is cut to maxLength before setText, so the length filter does not trim it a
		// second time. For example, with maxLength 4, "123456" becomes "1234".
		if (maxLength > 0 && text.length() > maxLength) {
			field.setText(text.substring(0, maxLength));
		} else {
			field.setText(text);
		}

		// move the cursor to the end of the text
		field.setSelection(field.getText().length());
	}

	public String getSecondaryText() {
		return secondaryField.getText().toString();
	}

	/**
	 * Set the text currently written in the secondary field
	 */
	public void setSecondaryText(String text) {
		setTextSilently(secondaryField, text);
	}

	/**
	 * Shifts the validation field into an error-state UI. This includes showing
	 * error message and error state UI
	 * 
	 * @param errorMessage
	 *            The failed validator whose message is displayed
	 */
	public void setErrorUi(PinValidator errorMessage) {
		// The message comes from checkPin on the current text, not from the isValid call that
		// failed.
		errorMessage.checkPin(getText()).applyTo(errorView);
		showError();
		setTextColor(R.color.red_error_text);
		setIcon(iconResId);
	}

	/**
	 * Shifts the validation field into a valid-state UI. This includes hiding
	 * error message, updating text color UI, and setting appropriate icon
	 */
	public void markValid() {
		hideError();
		setTextColor(android.R.color.primary_text_light);
		setIcon(validIconResId);
	}

	/**
	 * Run through all validators for this field and show the error of the
	 * first failed validation
	 * 
	 * @return true if all validators passed
	 */
	public boolean validate() {
		// Stops at the first failing validator, in insertion order, so only that validator's
		// message is shown. With no validators the field is always valid.
		for (PinValidator v : validators) {
			if (!v.isValid(getText())) {
				setErrorUi(v);
				return false;
			}
		}

		// Success
		markValid();
		return true;
	}

	/**
	 * Sets the text color for both EditTexts
	 * 
	 * @param colorId
	 *            The color to set the text (use R.color.*)
	 */
	private void setTextColor(int colorId) {
		// A disabled field keeps the state-list color that setEnabled applies, and validation
		// state does not override it.
		if (!isEnabled())
			return;
		int color = getResources().getColor(colorId);
		primaryField.setTextColor(color);
		// The secondary field is colored only when it was declared through the XML attribute.
		if (hasSecondaryField) {
			secondaryField.setTextColor(color);
		}

	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		primaryFocusListener = listener;
	}

	/**
	 * Adds a listener for when the text of this field changes
	 * 
	 * @param listener
	 *            The new ValidationListener
	 */
	public final void addListener(ValidationListener listener) {
		listeners.add(listener);
	}

	public void setFilter(InputFilter filter) {
		InputFilter[] filters = { filter };
		primaryField.setFilters(filters);
	}

	/**
	 * Adds a PIN validator to the layout
	 * 
	 * @param v
	 *            The new PinValidator to add
	 */
	public final void addValidator(PinValidator v) {
		validators.add(v);
	}

	protected ValidationForm getForm() {
		return getParent() instanceof ValidationForm ? (ValidationForm) getParent() : null;
	}

	protected final View findAncestorView(int id) {
		ViewParent parent = this.getParent();
		while (parent != null) {
			View found = null;
			if (parent instanceof RelativeLayout) {
				found = ((RelativeLayout) parent).findViewById(id);
			} else if (parent instanceof ValidationForm) {
				found = ((ValidationForm) parent).findViewById(id);
			}

			if (found != null) {
				return found;
			}

			parent = parent.getParent();
		}

		return null;
	}

	public void setIsServerValid(boolean isValid) {
		serverValid = isValid;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		primaryField.setFocusable(enabled);
		primaryField.setLongClickable(enabled);
		primaryField.setCursorVisible(enabled);

		if (!enabled) {
			// While disabled, the primary field uses the state-list color; enabling it again
			// restores the default text color.
			primaryField.setTextColor(getResources().getColorStateList(R.color.form_field_color_states));
		} else {
			setTextColor(android.R.color.primary_text_light);
		}

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();

		SavedState savedState = new SavedState(parcelable);
		// Child states go into this view's own SparseArray, so child ids do not clash with the
		// same ids in other ValidationField instances.
		savedState.childStates = new SparseArray();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).saveHierarchyState(savedState.childStates);
		}

		// Written to the parcel, but onRestoreInstanceState does not use it.
		savedState.hasFocus = hasFocus();
		return savedState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Any other state type goes straight to the superclass unchanged.
		if (state instanceof SavedState) {
			SavedState savedState = (SavedState) state;
			state = savedState.getSuperState();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).restoreHierarchyState(savedState.childStates);
			}
		}

		super.onRestoreInstanceState(state);
	}

	/*
	 * Override these to avoid the parent view being frozen or thawed. When the
	 * freeze/thaw is about the whole hierarchy, anything with an id will be
	 * frozen/thawed incorrectly (that is, it will be assumed relative to this
	 * parent, with info overwriting itself).
	 * 
	 * The children are saved and restored in onSaveInstanceState and
	 * onRestoreInstanceState instead.
	 */
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Only this view's own state is frozen here; the children are frozen through
		// onSaveInstanceState.
		super.dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		super.dispatchThawSelfOnly(container);
	}

	static class SavedState extends BaseSavedState {
		SparseArray childStates;
		boolean hasFocus;

		public SavedState(Parcel source, ClassLoader loader) {
			super(source);
			childStates = source.readSparseArray(loader);
			// The read order must match writeToParcel exactly: the sparse array first, then the
			// focus flag as an int.
			hasFocus = source.readInt() != 0;
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeSparseArray(childStates);
			dest.writeInt(hasFocus ? 1 : 0);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in, ClassLoader loader) {
				return new SavedState(in, loader);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}

		});
	}
}
