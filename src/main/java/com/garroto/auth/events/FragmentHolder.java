/*
 * Carries a mutable passcode error reference. The no-argument constructor leaves it null, so a
 * null value means no error is held.
 */
package com.garroto.auth.events;

import com.garroto.auth.BasePasscodeFragment;

/** Holds an optional passcode error. */
public final class FragmentHolder {

  public BasePasscodeFragment.PasscodeError callback;

  public FragmentHolder() {
    this.callback = null;
  }

  public FragmentHolder(BasePasscodeFragment.PasscodeError callback) {
    this.callback = callback;
  }
}
