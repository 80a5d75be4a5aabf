package com.lorvolor.android.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AppVerificationUtils {
	private static final String TAG = new String(new byte[] { 0x50, 0x61, 0x79, 0x64, 0x69, 0x61, 0x6E, 0x74, 0x53, 0x69,
			0x67, 0x6E, 0x61, 0x74, 0x75, 0x72, 0x65, 0x56, 0x65, 0x72, 0x69, 0x66, 0x79, 0x55, 0x74, 0x69, 0x6C, 0x73 });

	public static interface IVerificationCallback {
		public void onVerificationComplete(boolean isVerified);
	}

	/**
	 * Debuggable builds return without ever invoking the callback. Otherwise the callback runs on
	 * the main thread from onPostExecute.
	 */
	public static void verifyAppSignature(final Context context, final byte[] keyFingerprint,
			final IVerificationCallback verificationCallback) {
		// Skip verification for debuggable builds
		int appFlags = context.getApplicationInfo().flags;
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
			return;
		}

		AsyncTask<Void, Void, Boolean> computeDiffs = new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected final Boolean doInBackground(Void... params) {
				try {
					final Signature sigs[] = context.getPackageManager().getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES).signatures;

					// Return early if no Signature elements are found.
					if (sigs == null || sigs.length == 0) {
						return Boolean.FALSE;
					}

					// Return false if developer has failed to set the KEYHASH
					if (keyFingerprint == null) {
						return Boolean.FALSE;
					}

					// The first four bytes are a big-endian bit mask selecting
					// which of the following bytes form the expected digest.
					final byte[] expectedDigest = new byte[16]; // MD5 always 16
																// byte
					long neededHashBits = ((keyFingerprint[0] & 0xFF) << 24) + // big
																				// endian
							((keyFingerprint[1] & 0xFF) << 16) + ((keyFingerprint[2] & 0xFF) << 8)
							+ ((keyFingerprint[3] & 0xFF));

					// Bit i of the mask copies keyFingerprint[i + 4] into the next digest slot.
					// For example, a mask of 0x0000000F copies bytes 4 to 7 into slots 0 to 3, and
					// the remaining slots stay zero. The mask must have at most 16 bits set, and
					// the array must reach the highest selected index.
					for (int i = 0, j = 0; i < 32; i++) { // within 32 bit
						if (((neededHashBits >> (i)) & 0x01) == 1) {
							expectedDigest[j++] = keyFingerprint[i + 4];
						}
					}

					// return true if actual MD5 digest are same as expected
					// digest.
					// or false if actual digest not same as expected.
					final byte[] actualDigest = CryptoUtil.md5Digest(sigs[0].toByteArray());
					return new Boolean(Arrays.equals(actualDigest, expectedDigest));
				} catch (NoSuchAlgorithmException e) {
					// Do not print the trace for security concern.
					return Boolean.FALSE;
				} catch (PackageManager.NameNotFoundException e) {
					// Do not print the trace for security concern.
					return Boolean.FALSE;
				}
			}

			@Override
			protected final void onPostExecute(Boolean isVerified) {
				// doInBackground always returns a non-null Boolean, so unboxing here holds.
				verificationCallback.onVerificationComplete(isVerified.booleanValue());
			}
		};
		computeDiffs.execute();
	}
}
