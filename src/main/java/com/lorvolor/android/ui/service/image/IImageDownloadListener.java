package com.lorvolor.android.ui.service.image;

import android.graphics.Bitmap;

import com.lorvolor.android.core.exception.LorvolorException;

import java.util.Map;

/**
 * This interface defines the interface used by the ImageDownloadService to communicate results and errors to the calling class.
 */
public interface IImageDownloadListener {

	/**
	 * Callback when the image download is successful.
	 * 
	 * @param bmapList
	 */
	void onImageDownloadSuccess(Map<String,Bitmap> bmapList);
	
	/**
	 * Callback when the image download encounters any errors.
	 * 
	 * @param lorvolorException
	 */
	void onImageDownloadError(LorvolorException lorvolorException);
	
}
