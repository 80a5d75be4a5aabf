/*
 * Reads and replaces the enrollment AppConfig held by an implementation.
 */
package com.garroto.resources;

import com.garroto.e.strings.AppConfig;

public interface EnrollmentStore {

	public abstract AppConfig getEnrollment();
	public abstract void setEnrollment(AppConfig config);

}
