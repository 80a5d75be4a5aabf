/*
 * Loader that sends one forgot-password or forgot-passcode request for an email and turns the
 * returned status into MfaQuestions. The mode fixed at construction picks which
 * CustomerAccountService call fetchData makes.
 */
package com.garroto.registration.mfa;

import android.content.Context;

import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;

public final class MfaQuestionsTask extends ResultLoader {

	@Inject
	CustomerAccountService userProfileModule;

	private MfaType mode;
	private String email;

	public MfaQuestionsTask(Context context, final MfaType mode, final String email) {
		super(context);
		this.mode = mode;
		this.email = email;
	}

	@Override
	protected final Object fetchData() {
		MfaQuestions results = null;
		// Worked case: a PASSCODE task calls forgotPasscode(email) and wraps the question list
		// from that status.
		switch (mode) {
		case PASSWORD:
			ForgotPasswordStatus questions1 = userProfileModule.forgotPassword(email);
            results = new MfaQuestions(questions1.getMfaQuestions());
            break;
		case PASSCODE:
			ForgotPasscodeStatus questions = userProfileModule.forgotPasscode(email);
            results = new MfaQuestions(questions.getMfaQuestions());
            break;
		// With only the two constants this branch is not taken; if it were, fetchData would return
		// null.
		default:
			break;
		}
		return results;
	}

	/**
	 * Selects which reset request fetchData sends.
	 */
	public enum MfaType {
		PASSWORD, PASSCODE
	}

}
