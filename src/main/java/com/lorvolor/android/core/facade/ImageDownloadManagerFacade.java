/*
 * Downloads a list of images in parallel. Each item gets an ImageDownloadWorker wrapped in a
 * FutureTask and run on a fixed pool built for that call. The caller blocks until every task ends,
 * and the call fails only if none of them succeeded. The pool size starts at 5 and can be changed
 * through setPoolSize.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.DownloadImageInfo;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.service.IImageDownloadManagerService;
import com.lorvolor.android.core.util.threads.ImageDownloadWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Image Download Manager to download the Image
 * 
 * 
 */
public class ImageDownloadManagerFacade implements IImageDownloadManagerFacade {

	private static Log log = LogFactory.getLog(ImageDownloadManagerFacade.class);

	private IImageDownloadManagerService imageDownloadManagerService;

	/**
	 * Read each time downloadImageList builds its pool, so setPoolSize affects later calls only; a
	 * value of zero or less makes newFixedThreadPool throw IllegalArgumentException.
	 */
	private int default_pool_size;
	public ImageDownloadManagerFacade(IImageDownloadManagerService imageDownloadManagerService) {
		LorvolorApplicationConfig.getLorvolorApplicationConfig();
		// default download pool size from the application config
		this.default_pool_size = 5;
		this.imageDownloadManagerService = imageDownloadManagerService;
	}

	@Override
	public List<DownloadImageInfo> downloadImageList(List<DownloadImageInfo> imageInfos) {
		// With the default of 5 and 12 images, at most 5 downloads run at once and the other 7
		// wait in the pool's queue.
		ExecutorService executor = Executors
				.newFixedThreadPool(this.getPoolsize());
		List<FutureTask<?>> tasks = new ArrayList<FutureTask<?>>();
		for (DownloadImageInfo imageInfo : imageInfos) {
			// Creating Futuretask for obtaining the result
			FutureTask<?> futureTask = new FutureTask<DownloadImageInfo>(
					new ImageDownloadWorker(imageDownloadManagerService, imageInfo));

			executor.execute(futureTask);
			tasks.add(futureTask);
		}
		// Queued tasks still run after shutdown, but the pool takes no new work and its threads
		// end after the last task.
		executor.shutdown();
		int count=0;
		// wait for each download and count the ones that completed
		for (FutureTask<?> task : tasks) {
			try {
				task.get();
				count++;
			} catch (InterruptedException e) {
				log.fatal("CAUGHT EXCEPTION:" + e.getMessage());
			} catch (ExecutionException e) {
				log.fatal("CAUGHT EXCEPTION:" + e.getMessage());
			}

		}
		// Counts successes, not failures: 3 images with 1 success gives count 1 and no throw,
		// while an empty list gives count 0 and throws.
		if(count == 0){
			throw new LorvolorClientException(LorvolorClientException.IMAGE_DOWNLOAD_ERROR, "image not found", "Error Occuered while downloading the Image");
		}

		return imageInfos;
	}

	/**
	 * @return the default_pool_size
	 */
	public int getPoolsize() {
		return default_pool_size;
	}

	/**
	 * @param default_pool_size
	 *            the default_pool_size to set
	 */
	public void setPoolSize(int default_pool_size) {
		this.default_pool_size = default_pool_size;
	}
}
