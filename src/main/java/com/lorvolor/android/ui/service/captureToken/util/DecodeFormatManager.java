/*
 * Maps scan requests to sets of ZXing barcode formats. Callers pass either an Intent or a Uri, and
 * both read a comma-separated SCAN_FORMATS value and a SCAN_MODE value and hand them to one
 * private resolver. Explicit format names win. If none are given or any name is unknown, the mode
 * picks one of the shared preset vectors. Null comes back when neither yields a result.
 */
package com.lorvolor.android.ui.service.captureToken.util;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Manages the bar code formats supported by the application.
 */
public final class DecodeFormatManager {

  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  static final Vector<BarcodeFormat> PRODUCT_FORMATS;
  static final Vector<BarcodeFormat> ONE_D_FORMATS;
  public static final Vector<BarcodeFormat> QR_CODE_FORMATS;
  static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

  static {
    PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
    PRODUCT_FORMATS.add(BarcodeFormat.RSS_14);

    // Starts with all product formats, in order, then adds three more one-dimensional ones.
    ONE_D_FORMATS = new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
    ONE_D_FORMATS.add(BarcodeFormat.ITF);

    QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
    QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);

    DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);
  }

	private DecodeFormatManager() {
	}
	
	static Vector<BarcodeFormat> parseDecodeFormats(Intent intent) {
		String scanFormats = intent.getStringExtra("SCAN_FORMATS");

		// A missing extra is passed as null so the resolver falls back to SCAN_MODE.
		return parseDecodeFormats(scanFormats != null ? Arrays.asList(COMMA_PATTERN.split(scanFormats)) : null,
				intent.getStringExtra("SCAN_MODE"));
	}

	static Vector<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
		List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
		// A single parameter such as SCAN_FORMATS=QR_CODE,EAN_8 is split on commas, while repeated
		// parameters are used one name per entry as they stand.
		if (formats != null && formats.size() == 1 && formats.get(0) != null) {
			formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
		}
		return parseDecodeFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
	}

	private static Vector<BarcodeFormat> parseDecodeFormats(Iterable<String> scanFormats,
			String decodeMode) {
		if (scanFormats != null) {
			Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
			try {
				for (String format : scanFormats) {
					// valueOf needs the exact enum name, so a name like qr_code throws and
					// discards the whole list, including names already parsed.
					formats.add(BarcodeFormat.valueOf(format));
				}
				return formats;
			} catch (IllegalArgumentException iae) {
				// unknown format name, fall back to the scan mode
			}
		}
		if (decodeMode != null) {
			if ("PRODUCT_MODE".equals(decodeMode)) {
				// The preset vectors are shared static instances, so a change a caller makes to
				// one is seen by every later call.
				return PRODUCT_FORMATS;
			}
			if ("QR_CODE_MODE".equals(decodeMode)) {
				return QR_CODE_FORMATS;
			}
			if ("DATA_MATRIX_MODE".equals(decodeMode)) {
				return DATA_MATRIX_FORMATS;
			}
			if ("ONE_D_MODE".equals(decodeMode)) {
				return ONE_D_FORMATS;
			}
		}
		return null;
	}
}
