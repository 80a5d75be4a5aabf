package com.lorvolor.android.ui.service.image;

import java.net.URL;
import java.util.List;

/**
 * This class defines the interface for the ImageDownloadService which allows listeners (UI components) to register for
 * the call back and find out the results of the Asynchronous operation.
 */
public interface IImageDownloadService {

	/**
	 * This method sets the class that will receive the callback when the service is done performing its operation.
	 * 
	 * @param imageDownloadListener
	 */
	void setImageDownloadListener(IImageDownloadListener imageDownloadListener);
	
	/**
	 * This method de-registers the listener class when no longer necessary.
	 */
	void removeListener();
	
	/**
	 * This method loads an image list of URL set by the client
	 * 
	 * @param imageURLList
	 */
	void loadImageList(List<URL> imageURLList);
	
	/**
	 * This method sets the maximum pool size of image threads utilized to process images
	 * 
	 * @param maxPoolSize
	 */
	void setMaxPoolSize(int maxPoolSize);
	
}
