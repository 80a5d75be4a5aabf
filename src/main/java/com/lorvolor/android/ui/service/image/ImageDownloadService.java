package com.lorvolor.android.ui.service.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.DownloadImageInfo;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ImageDownloadManagerFacade;
import com.lorvolor.android.core.service.ImageDownloadManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is an implementation of an Image Downloader which downloads a set of images provided by the calling client. Results
 * (success or error) are returned via the
 * IImageDownloadListener which is registered with the class.
 */
public class ImageDownloadService extends AbstractUIService implements IImageDownloadService {

	/**
	 * Created in onCreate and cleared in doCleanup, so it is null before creation and after
	 * cleanup; the task then returns null and reports nothing.
	 */
	private ImageDownloadManagerFacade imageDownloadManagerFacade = null;
	private IImageDownloadListener imageDownloadListener = null;
	/**
	 * Read only in onCreate, so setMaxPoolSize after onCreate does not change the facade's pool
	 * size.
	 */
	int default_pool_size;

	public ImageDownloadService() {
		LorvolorApplicationConfig.getLorvolorApplicationConfig();
		default_pool_size = 5;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		imageDownloadManagerFacade = new ImageDownloadManagerFacade(new ImageDownloadManagerService());
		imageDownloadManagerFacade.setPoolSize(default_pool_size);		
	}

	@Override
	protected void doCleanup() {

		imageDownloadListener = null;
		imageDownloadManagerFacade = null;
	}

	@Override
	public void setImageDownloadListener(IImageDownloadListener imageDownloadListener) {

		this.imageDownloadListener = imageDownloadListener;
	}

	@Override
	public void removeListener() {

		this.imageDownloadListener = null;
	}
	
	@Override
	public void loadImageList(List<URL> imageUrlList) {

		// Checked before any work so that a missing listener fails fast on the caller's thread
		// instead of losing the result later.
		if (imageDownloadListener == null) {
			throw new LorvolorClientException(
					LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
					"image download Listener not set");
		}
		
		List<DownloadImageInfo> downloadedImgInfoList = new ArrayList<DownloadImageInfo>();
		for (URL imageUrl : imageUrlList) {
			if (validateImageUrl(imageUrl.toString())){
				DownloadImageInfo imgInfo = new DownloadImageInfo();
				imgInfo.setImageURL(imageUrl.toString());
				downloadedImgInfoList.add(imgInfo);
			}
		}
		
		// An empty list reports an error here and does not run the task below.
		if(downloadedImgInfoList.size() == 0){
			imageDownloadListener.onImageDownloadError(new LorvolorClientException(
					LorvolorClientException.INVALID_IMAGE_URL_LIST, "invalid Image urls", "Invalid image URL"));
			return;
		}
		
		//Put list to concurrent queue.
		this.operationInProgress = true;
		// Runs on a background thread; results come back on the UI thread through onPostExecute,
		// which reads the listener at that time, not the one set at this call.
		new ImageDownloadTask().execute(downloadedImgInfoList);

	}

	@Override
	public void setMaxPoolSize(int maxPoolSize) {
		// Only takes effect if called before onCreate, since the pool size is handed to the facade
		// there.
		this.default_pool_size = maxPoolSize;
		
	}
	
	// Matches image url of format gif|jpg|jpeg|png|bmp with the regex
	private boolean validateImageUrl(String url){
		
		Pattern regex = Pattern.compile("(http|https)://([\\w-]+\\.)+[\\w-]+(/[\\w- ./]*)+\\.(?:gif|jpg|jpeg|png|bmp|GIF|JPEG|JPG|PNG|BMP|Gif|Jpg|Jpeg|Png|Bmp)$");
		Matcher matches = regex.matcher(url);
		
		return matches.matches();
	}

	/**
	 * ImageDownloadTask is Asynchronous task to load the images from network
	 * in a background thread.
	 */
	class ImageDownloadTask extends
			AsyncTask<List<DownloadImageInfo>, Void, List<DownloadImageInfo>> {

		LorvolorException lorvolorException = null;

		@Override
		protected List<DownloadImageInfo> doInBackground(
				List<DownloadImageInfo>... downImageParam) {

			List<DownloadImageInfo> downLoadImageList = null;

			final ImageDownloadManagerFacade imageDownloadManagerFacade = ImageDownloadService.this.imageDownloadManagerFacade;
			if (imageDownloadManagerFacade != null) {

				try {
					// An empty list skips the network call and comes back as an empty result.
					if(downImageParam[0].size() == 0){
						downLoadImageList = downImageParam[0];
					} else {
						downLoadImageList = downImageParam[0];
						downLoadImageList = imageDownloadManagerFacade
								.downloadImageList(downLoadImageList);
					}
				} catch (LorvolorException e) {
					lorvolorException = e;
				}
			}
			return downLoadImageList;
		}

		protected void onProgressUpdate(Void value) {
		}

		@Override
		protected void onPostExecute(List<DownloadImageInfo> result) {

			// If the listener was removed meanwhile, the result is dropped, but the in-progress
			// flag below is still cleared.
			if (imageDownloadListener != null) {

				if (lorvolorException != null) {

					// Notify failure of operation
					imageDownloadListener
							.onImageDownloadError(lorvolorException);
				} else if (result != null) {

					// Make the call back with list of bitmap image objects
					Map<String,Bitmap> urlBmapMap = new HashMap<String, Bitmap>();
					// Keys are the URL strings, so duplicate URLs collapse to one entry with the
					// last bitmap.
					for (DownloadImageInfo downloadInfo : result) {
						// add bitmap to list.
						urlBmapMap.put(downloadInfo.getImageURL(),
								downloadInfo.getBitmapImg());
					}
					imageDownloadListener.onImageDownloadSuccess(urlBmapMap);
				}
			}
			// Cleanup is deferred while a task runs; if the service began destroying meanwhile, it
			// is done here once the task ends.
			operationInProgress = false;
			if(serviceDestroying)
				doCleanup();
		}
	}


}
