/*
 * Guice provider that builds a new CameraController from the injected Context each time get is
 * called.
 */
package com.garroto.payment;

import android.content.Context;

import com.app.camera.CameraController;
import com.google.inject.Inject;
import com.google.inject.Provider;

public class ContextProvider implements Provider<CameraController>{

	@Inject
	Context context;

	@Override
	public CameraController get() {
		return new CameraController(context);
	}

}
