package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.DownloadImageInfo;

import java.util.List;

/**
 * Takes and returns the same element type, so results come back as DownloadImageInfo entries.
 */
public interface IImageDownloadManagerFacade {
	/**
	 * Download the list of images given urls.
	 * 
	 * @param imageList
	 * @return List<DownloadImageInfo>
	 */
	public List<DownloadImageInfo> downloadImageList(
			List<DownloadImageInfo> imageList);
}
