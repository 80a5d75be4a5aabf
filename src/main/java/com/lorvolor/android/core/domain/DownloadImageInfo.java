/*
 * Pairs an image URL string with an Android Bitmap, both null until set, under Jackson annotations
 * that ignore unknown keys.
 */
package com.lorvolor.android.core.domain;

import android.graphics.Bitmap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadImageInfo {
	
	private String imageURL = null;
	private Bitmap bitmapImg = null;
	
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public Bitmap getBitmapImg() {
		return bitmapImg;
	}
	public void setBitmapImg(Bitmap bitmap) {
		this.bitmapImg = bitmap;
	}
}
