package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An image of a payment account, listed in {@link PaymentAccountImageList}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccountImage implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after recompiling; changing it makes earlier
	 * ones unreadable.
	 */
	private static final long serialVersionUID = 1L;
}
