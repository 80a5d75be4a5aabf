/*
 * Holds a non-null Android context and declares BimException, a checked throwable that, as an
 * inner class, needs a BimSupport instance to create.
 */
package com.garroto.bim.ui;

import android.content.Context;

import com.google.common.base.Preconditions;

public final class BimSupport {
	final Context context;

	public BimSupport(Context context) {
		this.context = Preconditions.checkNotNull(context);
	}

	public final class BimException extends Throwable {

		public BimException(String detailMessage) {
			super(detailMessage);

		}

	}

}
