package com.lorvolor.android.ui.service.captureToken.util;

import android.content.Intent;
import android.net.Uri;

import com.google.d.a_2;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Manages the bar code formats supported by the application.
 */
public final class DecodeFormatManager {

  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  static final Vector<a_2> PRODUCT_FORMATS;
  static final Vector<a_2> ONE_D_FORMATS;
  public static final Vector<a_2> QR_CODE_FORMATS;
  static final Vector<a_2> DATA_MATRIX_FORMATS;

  static {
    PRODUCT_FORMATS = new Vector<a_2>(5);
    PRODUCT_FORMATS.add(a_2.d);
    PRODUCT_FORMATS.add(a_2.c);
    PRODUCT_FORMATS.add(a_2.f);
    PRODUCT_FORMATS.add(a_2.e);
    PRODUCT_FORMATS.add(a_2.j);

    ONE_D_FORMATS = new Vector<a_2>(PRODUCT_FORMATS.size() + 4);
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(a_2.h);
    ONE_D_FORMATS.add(a_2.g);
    ONE_D_FORMATS.add(a_2.i);

    QR_CODE_FORMATS = new Vector<a_2>(1);
    QR_CODE_FORMATS.add(a_2.a);

    // Left empty, so DATA_MATRIX_MODE yields an empty format list rather than null.
    DATA_MATRIX_FORMATS = new Vector<a_2>(1);
  }

	private DecodeFormatManager() {
	}
	
	static Vector<a_2> parseDecodeFormats(Intent intent) {
		String scanFormats = intent.getStringExtra("SCAN_FORMATS");

		// A missing SCAN_FORMATS extra passes null, which makes the scan mode decide the formats.
		return parseDecodeFormats(scanFormats != null ? Arrays.asList(COMMA_PATTERN.split(scanFormats)) : null,
				intent.getStringExtra("SCAN_MODE"));
	}

	static Vector<a_2> parseDecodeFormats(Uri inputUri) {
		List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
		// A single query value may hold a comma separated list, so it is split; repeated
		// parameters are used as they are.
		if (formats != null && formats.size() == 1 && formats.get(0) != null) {
			formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
		}
		return parseDecodeFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
	}

	/**
	 * Any unknown name in the list drops the whole list and falls back to the mode; returns null
	 * when neither gives a result. The shared static vectors are returned as is, so callers must
	 * not modify them.
	 */
	private static Vector<a_2> parseDecodeFormats(Iterable<String> scanFormats,
			String decodeMode) {
		if (scanFormats != null) {
			Vector<a_2> formats = new Vector<a_2>();
			try {
				for (String format : scanFormats) {
					formats.add(a_2.a(format));
				}
				return formats;
			} catch (IllegalArgumentException iae) {
				// unknown format name, fall back to the scan mode
			}
		}
		if (decodeMode != null) {
			if ("PRODUCT_MODE".equals(decodeMode)) {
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
