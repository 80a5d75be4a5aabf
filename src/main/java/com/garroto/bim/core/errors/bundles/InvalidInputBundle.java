/*
 * Final ErrorBundle subtype; the constructor only forwards title and message.
 */
package com.garroto.bim.core.errors.bundles;

public final class InvalidInputBundle extends ErrorBundle {
  public InvalidInputBundle(final String errorTitle, final String errorMessage) {
    super(errorTitle, errorMessage);
  }
}
