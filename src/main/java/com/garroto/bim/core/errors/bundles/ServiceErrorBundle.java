/*
 * Final ErrorBundle subtype with no added behavior; title and message are stored by the
 * superclass.
 */
package com.garroto.bim.core.errors.bundles;

/**
 * @see InvalidInputBundle
 */
public final class ServiceErrorBundle extends ErrorBundle {
  public ServiceErrorBundle(final String errorTitle, final String errorMessage) {
    super(errorTitle, errorMessage);
  }
}
