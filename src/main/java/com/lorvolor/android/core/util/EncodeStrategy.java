package com.lorvolor.android.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncodeStrategy {
	/** The UTF 8 string. */
	public static final String UTF_8 = "UTF-8";

	/** The Constant log. */
	private static Log log = LogFactory.getLog(EncodeStrategy.class);

	/**
	 * Encode uri.
	 * 
	 * @param uriToEncode
	 *            the uri to encode
	 * @return the string
	 */
	public static String encodeUri(String uriToEncode) {
		// Returns null if the charset is unsupported, and throws NullPointerException on null
		// input.
		String encodedUri = null;
		try {
			encodedUri = URLEncoder.encode(uriToEncode, UTF_8);
		} catch (UnsupportedEncodingException e) {
			log.fatal("CAUGHT EXCEPTION" + e);
		}
		return encodedUri;
	}
}
