/*
 * Passes title and message unchanged to ErrorBundle, which stores both strings in its Android
 * Bundle under fixed keys.
 */
package com.garroto.bim.core.errors;

import com.garroto.bim.core.errors.bundles.ErrorBundle;

/**
 * @see com.garroto.bim.core.errors.bundles.InvalidInputBundle
 */
public final class FieldErrorBundle extends ErrorBundle {
  public FieldErrorBundle(final String errorTitle, final String errorMessage) {
    super(errorTitle, errorMessage);
  }
}
