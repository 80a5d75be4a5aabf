/*
 * Content kinds for an offer artifact: text, video, URL, XML or tags.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferArtifactContentType {
	TEXT, VIDEO, URL, XML, TAGS
}
