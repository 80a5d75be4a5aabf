/*
 * Final ErrorBundle subtype adding no behavior; title and message go to the superclass Bundle.
 */
package com.garroto.bim.core.errors.bundles;

/**
 * @see InvalidInputBundle
 */
public final class ConnectionErrorBundle extends ErrorBundle {
  public ConnectionErrorBundle(final String errorTitle, final String errorMessage) {
    super(errorTitle, errorMessage);
  }
}
