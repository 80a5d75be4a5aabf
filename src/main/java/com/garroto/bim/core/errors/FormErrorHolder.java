/*
 * Keeps one Challenge reference in a public final field assigned once by the constructor.
 */
package com.garroto.bim.core.errors;

import com.garroto.bim.core.forms.Challenge;

public final class FormErrorHolder {
  public final Challenge form;

  public FormErrorHolder(final Challenge form) {
    this.form = form;
  }
}
