/*
 * Runs a loader that fetches MFA questions for an email address. start puts the email into a
 * Bundle and restarts the loader under this object's hash code. createLoader reads the email back
 * and has the injected factory build an MfaQuestionsTask for the fixed type. Subclasses handle the
 * result.
 */
package com.garroto.registration.mfa;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.garroto.base.loader.LoaderCallbacks;
import com.garroto.base.loader.ResultLoader;
import com.google.inject.Inject;

public abstract class EmailLookupTask extends LoaderCallbacks {

	@Inject
	MfaTaskFactory provider;

	private final MfaQuestionsTask.MfaType type;

	public EmailLookupTask(Context context, final MfaQuestionsTask.MfaType type) {
		super(context);
		this.type = type;
	}

	@Override
	protected final ResultLoader createLoader(Bundle arg) {
		String email = arg.getString("email");
		return provider.create(context, type, email);
	}

	public final void start(LoaderManager loaderManager, String email) {
		Bundle arg = new Bundle();
		arg.putString("email", email);
		// restartLoader replaces any earlier loader under this id, so each call starts a fresh
		// lookup with the new email.
		loaderManager.restartLoader(hashCode(), arg, this);
	}

}
