/*
 * Standalone holder, not a BaseHolder, keeping one SdkException in a final field.
 */
package com.garroto.base.payment;

import com.garroto.base.errors.SdkException;

public final class ProfileHolder {

	public final SdkException info;

	public ProfileHolder(SdkException error) {
		this.info = error;
	}
}
