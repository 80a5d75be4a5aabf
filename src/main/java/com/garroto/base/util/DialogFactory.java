/*
 * Static builders for the app's dialogs. Each one configures a DialogBuilder with a title, a
 * message or custom layout, and left and right buttons, then returns the built Dialog. Methods
 * that use a custom layout call build() first and only then look up views in the dialog to fill a
 * question row or a number picker. Message dialogs share two private helpers, one taking strings
 * and one taking resource ids. createWhitelistDialog also writes a preference flag, and the update
 * dialog's button opens a configured link.
 */
package com.garroto.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.validation.AnswerValidationField;
import com.garroto.base.validation.ImeAction;
import com.garroto.resources.StringResources;
import com.garroto.config.manager.AppConfigManager;

import java.util.List;

import roboguice.RoboGuice;

public final class DialogFactory {

    /**
     * Yes on the right runs the caller's listener; No on the left is given no listener.
     */
    public static Dialog createCancelPaymentDialog(Context ctx, View.OnClickListener yesOnClickListener) {
        return new DialogBuilder(ctx)
                .setTitle(R.string.pay_cancel_dialog_title)
                .setMessage(R.string.pay_cancel_dialog_message)
                .setRightButton(R.string.general_yes, yesOnClickListener)
                .setLeftButton(R.string.general_no, null)
                .build();
    }

    /**
     * Uses the dialog_enter_email layout and a resolved string title instead of a resource id, and
     * turns off dismissOnRightClick for the Submit button.
     */
    public static Dialog createForgotPasswordDialog(Context ctx, View.OnClickListener submitOnClickListener) {
        DialogBuilder builder = new DialogBuilder(ctx);
        builder.layoutResId = R.layout.dialog_enter_email;
        builder.titleText = StringResources.getString(ctx, R.string.login_forgot_password_message);
        builder.setLeftButton(R.string.general_cancel, null);
        builder.dismissOnRightClick = false;
        builder.setRightButton(R.string.general_submit, submitOnClickListener);
        return builder.build();
    }

    /**
     * Only the last entry of questions is shown, so an empty list makes questions.get(-1) throw
     * IndexOutOfBoundsException. Unlike the other dialogs, Cancel here runs a caller-supplied
     * listener.
     */
    public static Dialog createSecurityQuestionDialog(Context ctx, View.OnClickListener submitOnClickListener,
            View.OnClickListener cancelOnClickListener, List<String> questions) {
        DialogBuilder builder = new DialogBuilder(ctx);
        builder.layoutResId = R.layout.dialog_mfa_question;
        builder.setTitle(R.string.login_answer_security_question);
        builder.setLeftButton(R.string.general_cancel, cancelOnClickListener);
        builder.dismissOnRightClick = false;
        builder.setRightButton(R.string.general_submit, submitOnClickListener);
        Dialog dialog = builder.build();

        // The lookup must follow build(), because the custom layout exists only in the built
        // dialog; a missing questions_container gives null, and addView below then throws
        // NullPointerException.
        LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.questions_container);
        String question = questions.get(questions.size() - 1);
        LinearLayout questionLayout =
                (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.mfa_question_layout, contentLayout, false);
        TextView tvQuestion = (TextView) questionLayout.findViewById(R.id.question);
        tvQuestion.setText(question);
        AnswerValidationField answer = (AnswerValidationField) questionLayout.findViewById(R.id.answer);
        answer.setImeOption(ImeAction.DONE);
        contentLayout.addView(questionLayout);

        return dialog;
    }

    /**
     * Uses the exception's own title and formatted message, shown with the single OK button of
     * createMessageDialog.
     */
    public static Dialog createSdkExceptionDialog(Context ctx, SdkException e) {
        return createMessageDialog(ctx, e.getTitle(ctx), e.formatMessage(ctx, true));
    }

    public static Dialog createMessageDialog(Context ctx, String title, String message) {
        return buildMessageDialog(ctx, title, message, null).build();
    }

    public static Dialog createMessageDialogWithAction(Context ctx, String title, String message, View.OnClickListener onClickListener) {
        return buildMessageDialog(ctx, title, message, onClickListener).build();
    }

    /**
     * Adds one OK button on the right, wired to onClickListener, which may be null; no left button
     * is set.
     */
    private static DialogBuilder buildMessageDialog(Context ctx, String title, String message, View.OnClickListener onClickListener) {
        DialogBuilder builder = new DialogBuilder(ctx);
        builder.titleText = title;
        builder.messageText = message;
        if (onClickListener == null) {
            builder.setRightButton(R.string.general_ok, null);
        } else {
            builder.setRightButton(R.string.general_ok, onClickListener);
        }
        return builder;
    }

    public static Dialog createResMessageDialog(Context ctx, int titleResId, int messageResId) {
        return buildResMessageDialog(ctx, titleResId, messageResId, null).build();
    }

    public static Dialog createResMessageDialogWithAction(Context ctx, int titleResId, int messageResId, View.OnClickListener onClickListener) {
        return buildResMessageDialog(ctx, titleResId, messageResId, onClickListener).build();
    }

    /**
     * Same shape as buildMessageDialog, but title and message are resolved through the builder's
     * resource-id setters.
     */
    private static DialogBuilder buildResMessageDialog(Context ctx, int titleResId, int messageResId, View.OnClickListener onClickListener) {
        DialogBuilder builder = new DialogBuilder(ctx);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        if (onClickListener == null) {
            builder.setRightButton(R.string.general_ok, null);
        } else {
            builder.setRightButton(R.string.general_ok, onClickListener);
        }
        return builder;
    }

    /**
     * The right button, labeled with the pay_confirm_amount_confirm string, runs clickListener;
     * Cancel on the left is given no listener.
     */
    public static Dialog createSyncCodeDialog(Context ctx, View.OnClickListener clickListener) {
        return new DialogBuilder(ctx).setTitle(R.string.account_synchrony_request_new_code)
                .setMessage(R.string.account_synchrony_try_again_message)
                .setLeftButton(R.string.general_cancel, null).setRightButton(R.string.pay_confirm_amount_confirm, clickListener).build();
    }

    /**
     * title and message are string resource ids; the right button uses the delete-dialog positive
     * label and runs clickListener.
     */
    public static Dialog createConfirmDeleteDialog(Context ctx, View.OnClickListener clickListener, int title, int message) {
        DialogBuilder builder = new DialogBuilder(ctx);
        return builder.setTitle(title)
                .setMessage(message)
                .setRightButton(R.string.account_detail_delete_dialog_positive_button, clickListener)
                .setLeftButton(R.string.general_cancel, null).build();
    }

    /**
     * The flag is stored when the dialog is created, not when it is shown, so it is set even if
     * the caller never shows the returned dialog.
     */
    public static Dialog createWhitelistDialog(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread before the dialog is built.
        prefs.edit().putBoolean("KEY_HAS_SEEN_WHITELISTING_THANKS", true).commit();

        return createMessageDialog(ctx, StringResources.getString(ctx, R.string.whitelist_secure_pilot),
                StringResources.getString(ctx, R.string.whitelist_only_accepted));
    }

	/**
	 * The picker index maps straight to list position, so three fuel types give values 0 to 2;
	 * defaultSelection must be one of these indices.
	 */
	public static Dialog createFuelPickerDialog(Context ctx, int title, List<String> fuelTypes,
            View.OnClickListener clickListener, int defaultSelection) {
        DialogBuilder builder = new DialogBuilder(ctx);
        builder.setTitle(title);
        builder.layoutResId = R.layout.dialog_fuel_picker;
        builder.setRightButton(R.string.general_done, clickListener);
        builder.setLeftButton(R.string.general_cancel, null);
        builder.dismissOnRightClick = false;
        Dialog dialog = builder.build();

        // Copies the list into an array because setDisplayedValues takes a String[]; entry i is
        // shown for picker value i.
        String[] displayedValues = new String[fuelTypes.size()];
        for (int i = 0; i < fuelTypes.size(); i++) {
            displayedValues[i] = fuelTypes.get(i);
        }

        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.fuel_picker);
        picker.setMinValue(0);
        picker.setMaxValue(displayedValues.length - 1);
        picker.setDisplayedValues(displayedValues);
        picker.setValue(defaultSelection);
        // With wrapping off, scrolling stops at the first and last fuel type.
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus.
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return dialog;
	}


    /**
     * context must be an Activity, because the click handler casts it in order to finish it; any
     * other Context type throws ClassCastException on click. cancelable is turned off, and the
     * only button opens the upgrade link with ACTION_VIEW.
     */
    public static Dialog createUpdateRequiredDialog(final Context context) {
        DialogBuilder builder = new DialogBuilder(context)
                .setTitle(R.string.app_update_required_title)
                .setMessage(R.string.app_update_required_message);
        builder.dismissOnRightClick = true;
        builder.cancelable = false;
        return builder.setRightButton(R.string.app_update_required_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The link is resolved at click time through the RoboGuice injector for
                        // this context, not when the dialog is built.
                        intent.setData(Uri.parse(RoboGuice.getInjector(context)
                                .getInstance(AppConfigManager.class).getConfig(R.string.APP_UPGRADE_LINK)));
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                }).build();
    }
}
