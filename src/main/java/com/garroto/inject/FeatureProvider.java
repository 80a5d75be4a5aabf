/*
 * Guice provider that creates a new Feature from the injected Context and a fixed app id string on
 * every get call.
 */
package com.garroto.inject;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.kochava.android.tracker.Feature;

public class FeatureProvider implements Provider<Feature> {

	@Inject Context context;

	public Feature get() {
		return new Feature(context, "YOUR_KOCHAVA_APP_ID");
	}
}
