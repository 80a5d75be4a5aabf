/*
 * Exposes a single read that returns the timeout setting as a Preference.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Preference;

public interface IPreferenceManagerFacade {

	Preference getTimeoutValue();

}
