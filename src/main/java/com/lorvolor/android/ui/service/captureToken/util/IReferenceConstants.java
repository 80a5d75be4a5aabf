/*
 * Message codes for the decode handler and hex color strings that ViewfinderView parses.
 */
package com.lorvolor.android.ui.service.captureToken.util;

public interface IReferenceConstants {

	int auto_focus = 100;
	int decode = 105; 
	int decode_failed = 104; 
	int decode_succeeded = 102; 
	int quit = 106;
	
	
	String viewfinder_frame = "FF00000";
	String viewfinder_mask = "60000000";
}
