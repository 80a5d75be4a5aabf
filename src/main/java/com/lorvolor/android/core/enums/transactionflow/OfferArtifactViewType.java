/*
 * Views an offer artifact can fill, from summary and details to title and description.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferArtifactViewType {
	SUMMARY,

	DETAILS,

	CONFIRMATION,
	THUMBNAIL,
	IMAGE,
	TERMS_AND_CONDITIONS,
	OFFER_TITLE,
	OFFER_DESCRIPTION,
	ADDITIONAL_INFORMATION
}
