package com.lorvolor.android.core.domain;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a camera preview frame in a planar YUV format (the Y plane comes first, one
 * byte per pixel), cropped to a rectangle of the frame.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	/**
	 * Nothing is checked here: the crop left, top, width, height must lie inside the dataWidth by
	 * dataHeight frame, or the copies below throw.
	 */
	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		// A caller's buffer is reused only if it is long enough; bytes past width keep their old
		// values.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// For example, with dataWidth 640, top 10, left 20 and y 0, the row starts at 6420.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(yuvData, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		// The whole frame needs no copy.
		if (width == dataWidth && height == dataHeight) {
			// This is the caller's own array, so writes to it change the source.
			return yuvData;
		}
		// For example, a 200 by 100 crop takes 20000 bytes, row y starting at y * 200.
		byte[] matrix = new byte[width * height];
		int inputOffset = top * dataWidth + left;
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, inputOffset, matrix, y * width, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

}
