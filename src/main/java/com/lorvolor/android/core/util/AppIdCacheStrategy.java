/*
 * Keeps one application id per install in a private file, stored as the uppercase hex of its AES
 * encryption under a key the caller supplies. The first call finds no file, generates an id,
 * writes it encrypted and returns the plain id. Later calls read the file back and decrypt it with
 * the same key. deleteAppIdFile removes the file so that the next retrieval generates a fresh id,
 * and it depends on the context saved by an earlier retrieval.
 */
package com.lorvolor.android.core.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.lorvolor.android.core.exception.LorvolorClientException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppIdCacheStrategy {
	private static final String TAG = "AppIdCacheStrategy";

	private static final String APP_ID_SAVED_FILE_NAME = "paydiantidentifier_file";
	/**
	 * Set by each retrieveAndDecryptId call, so deleteAppIdFile has no context until one such call
	 * has run.
	 */
	private static ContextWrapper contextWrapper = null;

	public static String retrieveAndDecryptId(String key, ContextWrapper context) {
		AppIdCacheStrategy.contextWrapper = context;
		String encryptedAppId = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		String returnString = null;

		try {
			fileInputStream = context.openFileInput(APP_ID_SAVED_FILE_NAME);
			if (fileInputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String receiveString = "";
				try {
					// Lines are joined without separators. The writer stores a single hex line, so
					// the joined text is that hex string.
					while ((receiveString = bufferedReader.readLine()) != null) {
						stringBuilder.append(receiveString);
					}
				} catch (IOException e) {
					throw new LorvolorClientException(LorvolorClientException.FILE_IO_ERROR, e.getMessage(), e.getLocalizedMessage());
				}
				encryptedAppId = stringBuilder.toString();
				try {
					// Decrypting with a key other than the one used to write the file fails, and
					// the failure surfaces as DECRYPTION_ERROR_OCCURRED.
					returnString = EncryptionStrategy.decrypt(key, encryptedAppId, EncryptionStrategy.AES);
				} catch (LorvolorClientException e) {
					throw new LorvolorClientException(LorvolorClientException.DECRYPTION_ERROR_OCCURRED, "Decryption Error Occured", e.getLocalizedMessage());
				}
			}
		} catch (FileNotFoundException e1) {
			// No cached id yet: generate one and store it encrypted
			returnString = AppIdGeneratorStrategy.generateId();
			try {
				// MODE_PRIVATE replaces any existing file and keeps it readable only by this app.
				fileOutputStream = context.openFileOutput(APP_ID_SAVED_FILE_NAME, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				throw new LorvolorClientException(LorvolorClientException.FILE_IO_ERROR, " File not Found", e1.getLocalizedMessage());
			}
			try {
				fileOutputStream.write(EncryptionStrategy.encrypt(key, returnString, EncryptionStrategy.AES).getBytes());

			} catch (IOException e) {
				throw new LorvolorClientException(LorvolorClientException.ENCRYPTION_ERROR_OCCURRED,
						"Error occuerd while encrypting  the application id", e.getLocalizedMessage());
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return returnString;
	}

	public static void deleteAppIdFile() {
		File file = contextWrapper.getFileStreamPath(APP_ID_SAVED_FILE_NAME);
		if (file.exists()) {
			if (!file.delete()) {
				throw new LorvolorClientException(LorvolorClientException.FILE_IO_ERROR, "error occurred while deleting the file",
						"could not delete the file");
			}
		}
	}
}
