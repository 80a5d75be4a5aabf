/*
 * Content kinds a loyalty artifact can hold: text, video, URL, XML or tags.
 */
package com.lorvolor.android.core.enums.loyalty;

public enum ArtifactContentType {
	TEXT, VIDEO, URL, XML, TAGS
}
