/*
 * Channels an offer artifact targets: mobile, web, Facebook or email.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferArtifactChannelType {

	MOBILE,

	WEB,

	FACEBOOK,

	EMAIL
}
