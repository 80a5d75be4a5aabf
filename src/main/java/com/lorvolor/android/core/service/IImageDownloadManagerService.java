package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.DownloadImageInfo;

/**
 * This class defines the public operations provided by the lorvolor service to support downloading images from
 * an arbitrary location, via a URL.
 */
public interface IImageDownloadManagerService {

    /**
     * Downloads an image, from a URL
     *
     * @param downloadImageInformation the image to retrieve
     * @return the downloaded image information
     */
    DownloadImageInfo downloadImage(final DownloadImageInfo downloadImageInformation);

}
