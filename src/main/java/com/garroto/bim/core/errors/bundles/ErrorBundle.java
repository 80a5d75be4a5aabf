package com.garroto.bim.core.errors.bundles;

import android.os.Bundle;

/**
 * A {@link Bundle} that specifies error titles and messages.
 *
 */
public class ErrorBundle {
  /**
   * Key strings readers of the bundle must use to get the title and description back.
   */
  private static final String TITLE = "ERROR_TITLE";
  private static final String DESCRIPTION = "ERROR_DESCRIPTION";

  protected final Bundle bundle = new Bundle();

  /**
   * Creates a new instance with an error title and message.
   *
   * @param errorTitle error title
   * @param errorMessage error description
   */
  public ErrorBundle(final String errorTitle, final String errorMessage) {
    bundle.putString(TITLE, errorTitle);
    bundle.putString(DESCRIPTION, errorMessage);
  }

  /**
   * @return the {@link Bundle}
   */
  public final Bundle getBundle() {
    // Returns the live bundle, not a copy, so callers' changes alter this error's contents.
    return bundle;
  }
}
