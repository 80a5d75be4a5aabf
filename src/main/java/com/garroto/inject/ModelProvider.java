/*
 * Guice provider that returns a new CrittercismSetup on each get call.
 */
package com.garroto.inject;

import com.garroto.config.CrittercismSetup;
import com.google.inject.Provider;

public class ModelProvider implements Provider<CrittercismSetup> {

	public CrittercismSetup get() {
		return new CrittercismSetup();
	}

}
