/*
 * Regexes the offer models share for tag text: two capture pipe-separated word lists, two capture
 * a lone 0 or 1 that ends the text or precedes a comma.
 */
package com.garroto.offers.model;

import java.util.regex.Pattern;

public final class OfferTagPatterns {
	public static final Pattern categoryPattern = Pattern.compile("CF=([\\w|]+)");
	public static final Pattern storePattern = Pattern.compile("ST=([\\w|]+)");
	public static final Pattern autoRedeemPattern = Pattern.compile("AR=([01])(,|$)");
	public static final Pattern autoSelectPattern = Pattern.compile("AS=([01])(,|$)");

	private OfferTagPatterns() {
	}
}
