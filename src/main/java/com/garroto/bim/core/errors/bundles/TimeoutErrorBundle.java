/*
 * Final ErrorBundle subtype that only forwards its title and message to the superclass
 * constructor.
 */
package com.garroto.bim.core.errors.bundles;

/**
 * @see InvalidInputBundle
 */
public final class TimeoutErrorBundle extends ErrorBundle {
  public TimeoutErrorBundle(final String errorTitle, final String errorMessage) {
    super(errorTitle, errorMessage);
  }
}
