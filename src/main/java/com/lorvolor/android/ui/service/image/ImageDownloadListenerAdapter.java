package com.lorvolor.android.ui.service.image;

import android.graphics.Bitmap;

import com.lorvolor.android.core.exception.LorvolorException;

import java.util.Map;

/**
 * This class defines a default implementation of the IImageDownloadListener which does nothing.  Convenient for UI components
 * which are interested in a sub-set of the event callbacks.
 */
public class ImageDownloadListenerAdapter implements IImageDownloadListener {

	/**
	 * Callback when the image loading is successful.
	 * 
	 * @param bmapList Map that maps each url with the bitmap downloaded for it.
	 */
	@Override
	public void onImageDownloadSuccess(Map<String,Bitmap> bmapList) {
		
		//do nothing
	}
	
	/**
	 * Does nothing, so a subclass that only overrides the success callback silently drops download
	 * errors unless it overrides this too.
	 */
	@Override
	public void onImageDownloadError(LorvolorException lorvolorException) {
		
		//do nothing
	}
	
}
