package com.garroto.inject;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.evdenor.manager.EvdeNorManager;

/**
 * Returns the EvdeNorManager instance for the injected context.
 */
public class PushProvider implements Provider<EvdeNorManager> {

	@Inject Context context;

	public EvdeNorManager get() {
		return EvdeNorManager.getInstance(context);
	}
}
