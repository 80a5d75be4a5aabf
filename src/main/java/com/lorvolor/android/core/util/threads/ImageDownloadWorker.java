/*
 * Wraps one image download as a Callable so that it can be handed to an executor. call passes the
 * stored DownloadImageInfo to the service's downloadImage and returns its result, which the
 * submitter obtains from the Future.
 */
package com.lorvolor.android.core.util.threads;

import com.lorvolor.android.core.domain.DownloadImageInfo;
import com.lorvolor.android.core.service.IImageDownloadManagerService;

import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageDownloadWorker implements Callable<DownloadImageInfo>
{
    private static Log log = LogFactory.getLog(ImageDownloadWorker.class);

    private IImageDownloadManagerService service;
    private DownloadImageInfo downloadImageInfo;

    @Override
    public DownloadImageInfo call()
    {

        // Runs on whichever thread the executor picks; a runtime exception from the service
        // reaches the submitter as an ExecutionException from Future.get.
        return service.downloadImage(downloadImageInfo);
    }

    public ImageDownloadWorker(IImageDownloadManagerService service, DownloadImageInfo downloadImageInfo)
    {
        this.service = service;
        this.downloadImageInfo = downloadImageInfo;
    }

}
