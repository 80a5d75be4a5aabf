/*
 * Builds list rows for one verification challenge, choosing a layout and binding per
 * ChallengeType, and gathers the user's answers into a map keyed by each field's identifier. Typed
 * answers are stored by text watchers, picked choices by a picker dialog, and a chosen device
 * replaces any earlier answer. The adapter is the focus listener of its edit fields: it records
 * the focused field and when it lost focus, so that bindEditText can carry the text over to the
 * rebound view and give it focus back. A submit listener, if set, fires from the done action of
 * the last enter-text field.
 */
package com.garroto.bim.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.util.DialogUtils;
import com.garroto.bim.core.forms.ChallengeType;
import com.garroto.bim.core.forms.FormField;
import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VerificationAdapter extends BaseAdapter implements View.OnFocusChangeListener {

	/**
	 * The answers
	 */
	final Map<String, String> answers = new HashMap<String, String>();

	final Activity activity;

	final ChallengeType mode;

	/**
	 * The question/choices list
	 */
	final List<FormField> items;

	/**
	 * Milliseconds at which the tracked edit field last lost focus; bindEditText gives focus back
	 * only if the rebind comes within 250 ms of it.
	 */
	private Optional<Long> lastFocusTime = Optional.absent();

	/**
	 * In the text modes this is the focused edit field; in SELECT_TWO_FACTOR it is the selected
	 * row.
	 */
	Optional<View> focusedView = Optional.absent();

	Optional<OnSubmitListener> submitCallback = Optional.absent();

	public VerificationAdapter(Activity activity, ChallengeType mode, List<FormField> items) {
		this.activity = activity;
		this.mode = mode;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	private FormField getEntry(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;

		int resId = 0;
		// The layout is picked only when inflating; a recycled convertView already has the right
		// layout because mode is final for the adapter's life.
		if (row == null) {
			final LayoutInflater inflater = LayoutInflater.from(activity);

			switch (mode) {
			case ENTER_TEXT:
				resId = R.layout.list_item_bim_enter_text;
				break;
			case SELECT_TEXT:
				resId = R.layout.list_item_bim_select_text;
				break;
			case CAPTCHA:
				resId = R.layout.list_item_bim_captcha;
				break;
			case TWO_FACTOR_CODE:
				resId = R.layout.list_item_bim_enter_code;
				break;
			// Every other type, SELECT_TWO_FACTOR among them, uses the device-select layout.
			default:
				resId = R.layout.list_item_bim_select_device;
				break;
			}

			row = inflater.inflate(resId, parent, false);
		}

		final FormField qAndA = getEntry(position);

		switch (mode) {
		case ENTER_TEXT:
			((TextView) row.findViewById(R.id.bim_verification_question)).setText(qAndA.displayName);
			EditText editText = (EditText) row.findViewById(R.id.bim_verification_answer);
			editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			final TextWatcher textWatcher = createTextWatcher(qAndA);
			// The watcher from the row's earlier position is removed, so a recycled row's field
			// only keeps the watcher for its current position.
			if (editText.getTag() instanceof TextWatcher) {
				editText.removeTextChangedListener((TextWatcher) editText.getTag());
			}
			editText.addTextChangedListener(textWatcher);
			editText.setTag(textWatcher);

			// Only the last field gets the done action, which triggers submission below; the other
			// fields keep their default action.
			if (editText.getTag(R.id.bim_verification_question) == null) {
				editText.setTag(R.id.bim_verification_question, Integer.valueOf(editText.getImeOptions()));
			}
			if (position == getCount() - 1) {
				editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			} else {
				editText.setImeOptions(((Integer) editText.getTag(R.id.bim_verification_question)).intValue());
			}

			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					// The next action only hides the keyboard. The done action also notifies the submit
					// listener when one is set.
					if (EditorInfo.IME_ACTION_NEXT == actionId) {
						view.clearFocus();
						// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
						InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");

						inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
						return true;
					}
					if (EditorInfo.IME_ACTION_DONE == actionId) {
						if (VerificationAdapter.this.submitCallback.isPresent()) {
							VerificationAdapter.this.submitCallback.get().onSubmit();
						}
						view.clearFocus();
						InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");

						inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});
			bindEditText(position, editText);
			break;
		case SELECT_TEXT:
			((TextView) row.findViewById(R.id.bim_verification_question)).setText(qAndA.displayName);
			final TextView answerView = (TextView) row.findViewById(R.id.bim_verification_answer);
			// The layout's placeholder text is saved once, so a recycled row with no stored answer
			// shows the placeholder instead of another row's choice.
			if (answerView.getTag(R.id.bim_verification_question) == null) {
				answerView.setTag(R.id.bim_verification_question, answerView.getText());
			}
			final String storedAnswer = answers.get(qAndA.identifier);
			answerView.setText(storedAnswer != null ? storedAnswer : (CharSequence) answerView.getTag(R.id.bim_verification_question));
			answerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final Activity activity = VerificationAdapter.this.activity;
					final List<String> choices = qAndA.choices;
					final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
						@Override
						public final void onItemClick(final AdapterView<?> adapter, final View view,
								final int position, final long id) {
							// Here position is the index in the picker list, not the row's
							// position.
							final String s = choices.get(position);
							answers.put(qAndA.identifier, s);
							answerView.setText(s);
						}
					};
					final DialogBuilder builder = new DialogBuilder(activity);
					builder.layoutResId = R.layout.dialog_list_picker;
					final Dialog dialog = builder.build();
					final ListView lv = (ListView) dialog.findViewById(R.id.dialog_list_view);
					lv.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_item_dialog_picker_cell, choices));
					lv.setOnItemClickListener(DialogUtils.bind(itemClickListener, dialog));
					dialog.show();
				}
			});
			break;
		case CAPTCHA:
			((TextView) row.findViewById(R.id.bim_verification_question)).setText(qAndA.displayName);

			// The image tag may carry a header before a comma; only the text after the first comma
			// is Base64-decoded, and a tag with no comma is decoded whole.
			byte[] bytes = null;
			String imgStr = qAndA.imageTag;
			String[] imageComponents = imgStr.split(",");
			if (imageComponents.length < 2) {
				bytes = Base64.decode(imgStr, 0);
			} else {
				String base64Image = imageComponents[1];

				bytes = Base64.decode(base64Image, 0);
			}

			((ImageView) row.findViewById(R.id.bim_verification_captcha)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

			editText = (EditText) row.findViewById(R.id.bim_verification_answer);
			editText.addTextChangedListener(createTextWatcher(qAndA));

			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					// In this mode next and done both just hide the keyboard; the submit listener
					// is never called.
					if ((EditorInfo.IME_ACTION_NEXT == actionId) || (EditorInfo.IME_ACTION_DONE == actionId)) {
						view.clearFocus();
						InputMethodManager inputMethodManager = (InputMethodManager) VerificationAdapter.this.activity.getSystemService("input_method");

						inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});

			bindEditText(position, editText);
			break;

		case TWO_FACTOR_CODE:
			editText = (EditText) row.findViewById(R.id.bim_verification_answer);
			// The display name is shown as the hint, since this layout has no question label.
			editText.setHint(qAndA.displayName);
			TextWatcher tw = createTextWatcher(qAndA);
			editText.addTextChangedListener(tw);
			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if ((EditorInfo.IME_ACTION_NEXT == actionId) || (EditorInfo.IME_ACTION_DONE == actionId)) {
						v.clearFocus();
						InputMethodManager inputMethodManager = (InputMethodManager) VerificationAdapter.this.activity.getSystemService("input_method");

						inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});

			bindEditText(position, editText);
			break;

		case SELECT_TWO_FACTOR:
			// The row is captured so the click can highlight the whole row, not just its text.
			final View theRow = row;
			final TextView deviceOption = (TextView) row.findViewById(R.id.bim_verification_answer);
			deviceOption.setText(qAndA.displayName);
			deviceOption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The previously selected row loses its highlight and check mark before the
					// new one is marked.
					if (focusedView.isPresent()) {
						focusedView.get().findViewById(R.id.bim_background_view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selector_list_item_grey));
						focusedView.get().findViewById(R.id.bim_check_image).setVisibility(View.GONE);
					}
					focusedView = Optional.of(theRow);
					// Clearing first means that only the device tapped last stays in the answers.
					answers.clear();
					theRow.findViewById(R.id.bim_background_view).setBackgroundColor(activity.getResources().getColor(R.color.yellow_highlight));
					theRow.findViewById(R.id.bim_check_image).setVisibility(View.VISIBLE);
					answers.put(qAndA.identifier, qAndA.displayName);
				}
			});

			break;
		}
		return row;
	}

	/**
	 * Returns a text watcher for the answer
	 * 
	 * @param qAndA
	 *            the questions and answer
	 * @return the text watcher
	 */
	private TextWatcher createTextWatcher(final FormField qAndA) {
		return new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The accepted length range is 1 to maxLength inclusive; with maxLength 4, "1234"
				// is stored, while "12345" or an empty field removes the entry, so the field
				// counts as unanswered.
				if ((s.length() > 0) && (s.length() <= qAndA.maxLength)) {
					answers.put(qAndA.identifier, s.toString());
				} else {
					answers.remove(qAndA.identifier);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		};
	}

	/**
	 * Binds the edit text to the answer array
	 * 
	 * @param position
	 *            the position in the list
	 * @param answerView
	 *            the answer view
	 */
	private void bindEditText(int position, EditText answerView) {
		answerView.setOnFocusChangeListener(this);
		// The position tag lets a later rebind find out whether this view belongs to the row that
		// had focus.
		answerView.setTag(R.id.bim_verification_answer, Integer.valueOf(position));

		// When the focused field's row is rebound, its text is copied to the new view and tracking
		// moves there; the cast assumes focusedView is an EditText, as in the text modes.
		if (focusedView.isPresent()) {
			EditText focusedEditText = (EditText) focusedView.get();
			if (((Integer) focusedEditText.getTag(R.id.bim_verification_answer)).intValue() == position) {
				answerView.setText(focusedEditText.getText());
				focusedView = Optional.of(answerView);
				// Focus comes back only after a recent loss: lost at 1000 ms and rebound at 1200
				// ms gives refocus, rebound at 1300 ms does not.
				if ((lastFocusTime.isPresent()) && (System.currentTimeMillis() - lastFocusTime.get().longValue() < 250L)) {
					answerView.requestFocus();
				}
			}
		}
	}

	/**
	 * Focus changed listener
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Gaining focus makes the view the tracked one; a loss is timed only for the tracked view,
		// so other views losing focus leave lastFocusTime unchanged.
		if (hasFocus) {
			focusedView = Optional.of(view);
		} else if (focusedView.isPresent() && (view == focusedView.get())) {
			lastFocusTime = Optional.of(Long.valueOf(System.currentTimeMillis()));
		}
	}

	/**
	 * The on submit listener interface
	 * 
	 */
	public interface OnSubmitListener {

		/**
		 * Event that fires when a field which requires submission (such as the
		 * enter key) is submitted
		 */
		public void onSubmit();
	}

}
