/*
 * View slots a loyalty artifact can fill, from thumbnail to points information.
 */
package com.lorvolor.android.core.enums.loyalty;

public enum ArtifactViewType {
	THUMBNAIL,

	SUMMARY,

	IMAGE, DETAILS, CONFIRMATION, TERMS_AND_CONDITIONS, TITLE, DESCRIPTION, ADDITIONAL_INFORMATION, POINTS_INFORMATION

}
