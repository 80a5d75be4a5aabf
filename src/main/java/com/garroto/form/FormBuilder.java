/*
 * Turns a deserialized FormDefinition into views on a FormView: each group with text gets a
 * FormTitle, and each field becomes a label, an edit box or a checkbox, with other field types
 * skipped. Validator entries become PinValidator objects whose isValid does the check and whose
 * checkPin returns the resolved error text; types with no case here fall back to
 * FormValidatorProvider's pass-all validator. All text is resolved against the Context given to
 * the constructor.
 */
package com.garroto.form;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garroto.R;
import com.garroto.base.util.StringUtils;
import com.garroto.base.validation.ImeAction;
import com.garroto.base.validation.PinValidator;
import com.garroto.base.validation.ValidationMessage;
import com.garroto.base.validation.Validators;
import com.garroto.resources.StringResources;
import com.garroto.form.views.FormCheckbox;
import com.garroto.form.views.FormEditBox;
import com.garroto.form.views.FormLabel;
import com.garroto.form.views.FormTitle;
import com.garroto.form.views.FormView;
import com.garroto.e.form.Bin;
import com.garroto.e.form.FormDefinition;
import com.garroto.e.form.FormField;
import com.garroto.e.form.FormGroup;
import com.garroto.e.form.FormSection;
import com.garroto.e.form.Text;
import com.garroto.e.form.Validator;
import com.garroto.settings.WebViewActivity;
import com.google.common.base.Enums;
import com.google.inject.Inject;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Builds form views from a form description
 */
public final class FormBuilder {

    /**
     * Supplies the pass-all validator used for validator types not handled below.
     */
    @Inject FormValidatorProvider formValidatorProvider;
	/**
	 * Looks up the title string for the terms web view opened from checkbox links.
	 */
	@Inject StringResources textSetter;

	private Context context;

	@Inject
	public FormBuilder(final Context context) {
		this.context = context;
		// Fills the @Inject fields from the context's injector; they stay null until this runs.
		RoboGuice.getInjector(context).injectMembers(this);
	}

	/**
	 * Appends views in section, group and field order and removes none, so a second call on the
	 * same FormView adds the form again.
	 */
	public final void buildForm(FormView formView, FormDefinition formDefinition) {
		for(FormSection section : formDefinition.sections) {
			for (FormGroup group : section.groups) {

				if (group.text != null) {
					FormTitle title  = new FormTitle(formView.getContext());
					// Both help title and body are resolved without null checks, and the help
					// button is made visible only in this branch.
					if (group.help != null) {
						title.setHelpTitle(group.help.title.resolve(context));
						title.setHelpContent(group.help.body.resolve(context));
						title.helpButton.setVisibility(View.VISIBLE);
					}
					title.setText(group.text.resolve(context));
					formView.addView(title);
				}

				for (FormField f : group.fields) {
					// Switching on a null fieldType throws NullPointerException; types other than
					// the three below add nothing.
					switch (f.fieldType) {

						case "label":
							FormLabel label = new FormLabel(formView.getContext());
							// Only the first text is used; a label with no texts is still added,
							// empty.
							if (f.texts.size() > 0) {
								label.setText(f.texts.get(0).resolve(context));
							}
							formView.addView(label);
							break;

						case "editbox":
							FormEditBox editBox = new FormEditBox(formView.getContext());
							editBox.setIcon(0);
							if (f.texts.size() > 0) {
								editBox.setHint(f.texts.get(0).resolve(context));
							}
							editBox.setFieldId(f.fieldId);
							// maxCharLength defaults to "0" in FormField; a non-numeric value
							// throws NumberFormatException.
							editBox.setMaxLength(Integer.valueOf(f.maxCharLength));
							editBox.setInputType(f.keyboardType);

							for (Validator v : f.validators) {
								String error = v.errorString.resolve(context);
								PinValidator validator;
								switch (v.validatorType) {
									case "bin":
										final List<Bin> bins = v.bins;
										final boolean invert = v.invert;
										validator = new PinValidator() {
											public boolean isValid(String value) {
												boolean valid = false;
												for (Bin bin : bins) {
													// The value is valid as soon as one bin accepts it
													// by prefix, length and optional mod10 check.
													if (Validators.isValidAccountNumber(value, bin.binValues, bin.length, bin.mod10Check)) {
														valid = true;
														break;
													}
												}
												// With invert true, a number that matches a bin
												// yields false, so the field then rejects matching
												// numbers.
												return invert ? !valid : valid;
											}

											@Override
											public ValidationMessage checkPin(String value) {
												return new ValidationMessage(error);
											}
										};
										break;
									case "required":
										validator = new PinValidator() {
											public boolean isValid(String value) {
												return !StringUtils.isEmpty((CharSequence) value);
											}

											@Override
											public ValidationMessage checkPin(String value) {
												return new ValidationMessage(error);
											}
										};
										break;

									case "regex":
										final String regex = v.regEx;
										final boolean regexInvert = v.invert;
										validator = new PinValidator() {
											public boolean isValid(String value) {
												// empty input always passes
												if (StringUtils.isEmpty((CharSequence) value)) {
													return true;
												}
												// String.matches needs the whole value to match, so
												// regex "\\d+" rejects "12a".
												boolean valid = value.matches(regex);
												// Same as valid XOR regexInvert: "abc" against
												// "\\d+" with invert true is accepted.
												return valid && !regexInvert || !valid && regexInvert;
											}

											@Override
											public ValidationMessage checkPin(String value) {
												return new ValidationMessage(error);
											}
										};
										break;
									case "length":
										final String lengthMin = v.minLength;
										final String lengthMax = v.maxLength;
										final boolean lengthInvert = v.invert;
										validator = new PinValidator() {
											public boolean isValid(String value) {
												// Bounds are parsed on every call; with the "0"
												// defaults only an empty value passes unless
												// inverted.
												int min = Integer.valueOf(lengthMin);
												int max = Integer.valueOf(lengthMax);
												// Inclusive range: min "2", max "4" accepts "abc"
												// (length 3) and rejects "abcde".
												boolean valid = value.length() >= min && value.length() <= max;
												return valid && !lengthInvert || !valid && lengthInvert;
											}

											@Override
											public ValidationMessage checkPin(String value) {
												return new ValidationMessage(error);
											}
										};
										break;

									default:
										// Unknown types still register a validator, and that
										// validator always passes.
										validator = formValidatorProvider.createValidator(error);
								}
								editBox.addValidator(validator);
							}

							if (f.maskingType != null) {
								// Names match case-insensitively by upper-casing, so
								// "show_last_four" gives SHOW_LAST_FOUR, and unrecognised names
								// fall back to MASK_ALL.
								editBox.setMaskPatternFromString(Enums.getIfPresent(MaskType.class, f.maskingType.toUpperCase()).or(MaskType.MASK_ALL).pattern);
							}

							formView.addView(editBox);
							break;

						case "checkbox":
							FormCheckbox checkbox = new FormCheckbox(formView.getContext());
							// All texts are joined into one string; texts carrying a url become
							// clickable links.
							SpannableStringBuilder sb = new SpannableStringBuilder();
							for (final Text t : f.texts) {
								String label1 = t.resolve(context);
								sb.append(label1);
								// add URL if one is defined
								if (t.url != null) {
									// With urlType "res-id", the url field holds a string resource
									// name rather than the address itself.
									final String url = "res-id".equals(t.urlType) ? StringResources.getString(context, Text.getResourceId(context, t.url)) : t.url;
									int start = sb.length() - label1.length();
									// the linked text opens the URL in the terms and conditions web view
									sb.setSpan(new ClickableSpan() {
										@Override
										public void onClick(View textView) {
											// The cast requires the clicked view's context to be
											// an Activity.
											WebViewActivity.open((Activity) textView.getContext(), textSetter.lookupString(R.string.registration_terms_and_conditions), url, R.string.screen_tag_registration_terms, true, false);
										}
									}, start, sb.length(), 0);
								}
							}
							checkbox.setSpannable(sb);
							// LinkMovementMethod lets the ClickableSpans receive taps.
							checkbox.setMovementMethod(LinkMovementMethod.getInstance());

							for (Validator v : f.validators) {
								String error = v.errorString.resolve(context);
								PinValidator validator;
								switch (v.validatorType) {
									case "required":
										validator = new PinValidator() {
											public boolean isValid(String s) {
												// A required checkbox passes only for the exact
												// string "true".
												return s.equals("true");
											}

											@Override
											public ValidationMessage checkPin(String value) {
												return new ValidationMessage(error);
											}
										};
										break;
									default:
										validator = formValidatorProvider.createValidator(error);
								}
								checkbox.validators.add(validator);
							}
							formView.addView(checkbox);
							break;

						default:
							break;

					}
				}
			}
			// the last edit box gets the done action
			if (formView.getEditBoxes().size() > 0) {
				// Runs after each section, setting the done action on whichever edit box is last
				// at that point.
				formView.getEditBoxes().get(formView.getEditBoxes().size() - 1).setImeOption(ImeAction.DONE);
			}
		}
	}
}
