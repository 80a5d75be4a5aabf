package com.lorvolor.android.core.util;

import com.lorvolor.android.core.exception.LorvolorClientException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class AppIdGeneratorStrategy {

	private static final int APP_ID_BYTE_SIZE = 32;
	private static final String SESSION_ID_RANDOM_ALGORITHM = "MD5";
	private static final String SESSION_ID_RANDOM_ALGORITHM_ALT = "SHA1PRNG";

	/**
	 * Returns 44 characters: 32 random bytes make 11 groups of three, and each group gives four
	 * characters.
	 */
	public static String generateId() {
		byte[] byteBuffer = new byte[APP_ID_BYTE_SIZE];
		long timeStamp = System.currentTimeMillis();
		Random prng = null;
		long seed = timeStamp ^ Runtime.getRuntime().freeMemory();
		try {
			prng = SecureRandom.getInstance(SESSION_ID_RANDOM_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			try {
				prng = SecureRandom.getInstance(SESSION_ID_RANDOM_ALGORITHM_ALT);
			} catch (NoSuchAlgorithmException e1) {
				throw new LorvolorClientException(LorvolorClientException.NO_SUCH_ALGORITHM, "Algorithm not supported",
						"Algorithm for random application id generation not supported");
			}
		}
		// Drawing output before setSeed lets the SecureRandom provider seed itself, so the
		// time and free memory value only adds to that seed.
		prng.nextBytes(byteBuffer);
		prng.setSeed(seed);
		prng.nextBytes(byteBuffer);
		return encode(byteBuffer);
	}

	private static String encode(byte[] input) {
		// size of output data structure
		char[] output = new char[((input.length + 2) / 3) * 4];
		// Entry 64 is the padding character; entries 62 and 63 are not the standard Base64
		// characters, so the output does not decode as standard Base64.
		char[] map = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789swe".toCharArray();
		int k = 0;
		for (int i = 0; i < input.length;) {
			/*
			 * loop across 24 bits at a time, build a single int for each 3
			 * bytes, from left to right
			 */
			boolean two = false;
			boolean one = false;
			int bits = (input[i++] & 0xff) << 8;
			if (i < input.length) {
				bits = bits | (input[i++] & 0xff);
				two = true;
			}
			bits = bits << 8;
			if (i < input.length) {
				bits = bits | (input[i++] & 0xff);
				one = true;
			}
			/*
			 * now output the 4 six bit values starting from MSB from left to
			 * right
			 */
			output[k + 3] = map[one ? (bits & 0x3F) : 64];
			bits = bits >> 6;
			output[k + 2] = map[two ? (bits & 0x3F) : 64];
			bits = bits >> 6;
			output[k + 1] = map[(bits & 0x3F)];
			bits = bits >> 6;
			output[k + 0] = map[(bits & 0x3F)];
			k = k + 4;
		}
		return new String(output);
	}
}
