/*
 * Guice provider that returns the TextResourceManager injected into its field, the same instance
 * on every call.
 */
package com.garroto.inject.resource;

import com.garroto.config.resources.TextResourceManager;
import com.google.inject.Inject;
import com.google.inject.Provider;

public class ResourceManagerProvider implements Provider<TextResourceManager> {

	@Inject TextResourceManager resourceManager;

	public TextResourceManager get() {
		return resourceManager;
	}

}
