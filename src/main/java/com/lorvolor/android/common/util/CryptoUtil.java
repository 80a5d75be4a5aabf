/*
 * Encrypts and decrypts strings in two layers. The password layer derives a key from a password
 * and a fresh salt in derivePBKey, encrypts under a fresh IV, joins the Base64 of salt, IV and
 * ciphertext with DELIMITER and hex-encodes the result; its decrypt undoes each step in reverse.
 * The one-argument encrypt makes a random key and hides it in a fixed-size hex header padded with
 * random bytes. It runs the password layer with the key's bytes as the password, then wraps the
 * result with a length field and random trailing filler, which the one-argument decrypt parses
 * back out. Salts, IVs and filler come from one shared SecureRandom.
 */
package com.lorvolor.android.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides common cryptographic functions.  Mostly dealing with simple encryption
 * using PBKDF2 key derivation.
 * <p/>
 * Initialization vectors are used for each encrypted block of data.  Initialization
 * vectors do not require to be kept secret.  They just need to be unique per
 * key (or password in this case).
 * <p/>
 * Salt is used for password based key derivation (PBKD).
 * <p/>
 * The encrypt and decrypt methods produce and consume the 3 pieces of data
 * as a String containing 3 Base64 encoded strings, separated by DELIMITER.
 * <p/>
 * base64(salt) + DELIMITER + base64(iv) + DELIMITER + base64(ciphertext)
 */
public class CryptoUtil {

	/**
	 * Separator placed between the three Base64 fields; the password decrypt splits on it and
	 * requires exactly three parts.
	 */
	private static final String DELIMITER = new String(new byte[] { 0x5D });
	/**
	 * Key size in bits for both the random AES key and the derived key, so each is 32 bytes.
	 */
	private static final int SKEY_LENGTH = 256;
	/**
	 * Salt size in bytes produced by generateSalt.
	 */
	private static final int PKCS5_SALT_LENGTH = 8;
	/**
	 * Iteration count given to PBEKeySpec; encrypt and decrypt must use the same value or the
	 * derived keys differ.
	 */
	private static final int ITERATION_COUNT = 1000;

	/**
	 * Size in bytes of the key header, hex-encoded to 100 characters: 2 bytes of key length, the
	 * key bytes, then random padding.
	 */
	private static final int HEADERSIZE = 50;

	/**
	 * Digits indexed by nibble value in appendHex.
	 */
	private static final String HEX ="0123456789ABCDEF";


	/**
	 * Bytes holding the key length as hex text; a 32-byte key gives the text 20, which fills both
	 * bytes.
	 */
	private static final int KEYINFO = 2;
	/**
	 * Bytes holding the encoded message length as hex text, so only lengths up to 4095 (three hex
	 * digits) fit; two-digit text leaves a trailing zero byte.
	 */
	private static final int MESSAGEINFO = 3;


	/**
	 * Name passed to SecretKeyFactory.getInstance in derivePBKey.
	 */
	private static final String PBKDF2_DERIVATION_ALGORITHM = new String(new byte[] { 0x50, 0x42, 0x4b, 0x44, 0x46, 0x32,
		0x57, 0x69, 0x74, 0x68, 0x48, 0x6D, 0x61, 0x63, 0x53, 0x48, 0x41, 0x31 });
	/**
	 * Transformation passed to Cipher.getInstance by both private encrypt and decrypt, so the two
	 * must stay the same.
	 */
	private static final String CIPHER_ALGORITHM = new String(new byte[] { 0x41, 0x45, 0x53, 0x2f, 0x43, 0x42, 0x43,
		0x2f, 0x50, 0x4b, 0x43, 0x53, 0x35, 0x50, 0x61, 0x64, 0x64, 0x69, 0x6e, 0x67 });

	/**
	 * Shared generator for salts, IVs and random filler bytes.
	 */
	private static SecureRandom random = new SecureRandom();

	/**
	 * Encryption using dynamically generated Key.
	 * 
	 * @param message
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String encrypt(String message) throws NoSuchAlgorithmException {
		// A new random key per call, so each output carries its own key in the header.
		SecretKey skey = generateRandomKey();
		ByteBuffer keyInfo = ByteBuffer.allocate(KEYINFO);
		// Writes the key length as hex text, e.g. 32 becomes the two characters 20.
		keyInfo.put(Integer.toHexString(skey.getEncoded().length).getBytes());
		ByteBuffer buffer = ByteBuffer.allocate(HEADERSIZE);
		buffer.put(keyInfo.array());
		buffer.put(skey.getEncoded());

		// Fills the rest of the header: 50 - (2 + 32) = 16 random bytes, so the header spans 100
		// hex characters.
		byte[] dummyBytes = new byte[HEADERSIZE - (keyInfo.array().length + skey.getEncoded().length)];

		random.nextBytes(dummyBytes);
		buffer.put(dummyBytes);

		String hexStr = toHex(buffer.array());
		// The key's bytes, turned into a String with the default charset, serve as the password
		// for the salted layer.
		String encodedString = encrypt(new String(skey.getEncoded()), message);

		ByteBuffer messageInfo = ByteBuffer.allocate(MESSAGEINFO);
		// The encoded string's length as hex, e.g. 200 becomes c8 in the first two bytes with the
		// third left zero; lengths above 4095 need four digits and do not fit the three-byte
		// buffer.
		messageInfo.put(Integer.toHexString(encodedString.length()).getBytes());
		String messageStr = toHex(messageInfo.array());

		// Random filler data at the end
		byte[] fillerData = new byte[32];
		random.nextBytes(fillerData);
		String dataStr = toHex(fillerData);
		// Output layout: 100 hex characters of header, 6 of length, the encoded string, then 64 of
		// filler.
		return hexStr.concat(messageStr).concat(encodedString).concat(dataStr);
	}

	/**
	 * Decryption using dynamically generated Key.
	 * 
	 * @param message
	 * @return
	 */
	public static String decrypt(String message) {
		// The first 100 characters are the hex header; everything after starts with the length
		// field.
		String keyInformation = message.substring(0, HEADERSIZE * 2);
		String fillerInfo = message.substring(HEADERSIZE * 2, message.length());
		byte[] byteData = toByte(keyInformation);
		byte[] keyLength = Arrays.copyOfRange(byteData, 0, KEYINFO);
		// Parses the two key-length bytes as hex text, e.g. 20 gives 32.
		int keyVal = Integer.valueOf(new String(keyLength), 16);
		byte[] secretKeyBytes = Arrays.copyOfRange(byteData, KEYINFO, keyVal + KEYINFO);
		String messageLength = fillerInfo.substring(0, MESSAGEINFO * 2);
		// trim drops the zero byte left when the length text has only two digits, before it is
		// parsed as hex.
		int encMessageInfo = Integer.valueOf((new String(toByte(messageLength)).trim()), 16);
		// Cuts out exactly the encoded string; the trailing filler after it is ignored.
		String encodedString = fillerInfo.substring(MESSAGEINFO * 2, encMessageInfo + (MESSAGEINFO * 2));
		String plain = decrypt(new String(secretKeyBytes), encodedString);
		return plain;
	}

	/**
	 * Encrypt the plaintext using the password.
	 * 
	 * @param password
	 * @param plaintext
	 * @return
	 */
	public static String encrypt(String password, String plaintext) {
		// A fresh salt per call, so the same password and text give different output each time.
		byte[] salt = generateSalt();
		// The joined Base64 string is hex-encoded as a whole through its default-charset bytes.
		return toHex(encrypt(plaintext, derivePBKey(password, salt), salt));
	}

	/**
	 * Decrypt the encrypted text using the password.
	 * 
	 * @param password
	 * @param ciphertext
	 * @return
	 */
	public static String decrypt(String password, String ciphertext) {
		// Reverses the hex step, then splits into salt, IV and ciphertext.
		String[] fields = fromHex(ciphertext).split(DELIMITER);
		if (fields.length != 3) {
			throw new IllegalArgumentException("Invalid encypted text format");
		}
		byte[] salt = fromBase64(fields[0]);
		byte[] iv = fromBase64(fields[1]);
		byte[] cipherBytes = fromBase64(fields[2]);
		// Recomputing the key from the stored salt gives the encrypting key only for the same
		// password.
		SecretKey key = derivePBKey(password, salt);
		return decrypt(cipherBytes, key, iv);
	}

	/**
	 * Converts String to Hex value
	 * 
	 * @param hexValue
	 * @return
	 */
	public static String toHex(String hexValue) {
		// Uses the platform default charset; fromHex decodes with the same one.
		return toHex(hexValue.getBytes());
	}

	/**
	 * Converts a hex string back to a String.
	 * 
	 * @param byteValue
	 * @return
	 */
	public static String fromHex(String byteValue) {
		return new String(toByte(byteValue));
	}

	public static byte[] toByte(String hexString) {
		// Reads pairs of hex digits, ignoring an odd final character; e.g. FF parses to 255 and
		// byteValue turns it into -1.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			String str = hexString.substring(i * 2, i * 2 + 2);
			result[i] = Integer.valueOf(str, 16).byteValue();
		}
		return result;
	}

	public static String toHex(byte[] buf) {
		// A null array yields an empty string rather than an exception.
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// The sign-extending shift is masked to a nibble, e.g. byte -1 gives 15 and 15, written
		// FF.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static byte[] md5Digest(byte[] data) throws NoSuchAlgorithmException {
		// getInstance returns a new MessageDigest per call, so calls share no digest state.
		return MessageDigest.getInstance("MD5").digest(data);

	}

	public static byte[] sha256Digest(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	// ===========================================================
	// Private methods
	// ===========================================================

	private static SecretKey derivePBKey(String password, byte[] salt) {
		try {
			// Derives SKEY_LENGTH bits from the password and salt over ITERATION_COUNT rounds; the
			// bytes are then wrapped as an AES key.
			PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, SKEY_LENGTH);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(PBKDF2_DERIVATION_ALGORITHM);
			byte[] keyBytes = keyFactory.generateSecret(pbeKeySpec).getEncoded();
			return new SecretKeySpec(keyBytes, "AES");
		} catch (GeneralSecurityException gse) {
			// Checked crypto failures surface as an unchecked RuntimeException.
			throw new RuntimeException(gse);
		}
	}

	private static SecretKey generateRandomKey() throws NoSuchAlgorithmException {
		// This path uses its own SecureRandom rather than the shared one.
		SecureRandom sr = new SecureRandom();
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		kgen.init(SKEY_LENGTH, sr);
		SecretKey skey = kgen.generateKey();
		return skey;
	}

	private static String encrypt(String plaintext, SecretKey key, byte[] salt) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			// A fresh random IV the size of the cipher block for every call.
			byte[] iv = generateIv(cipher.getBlockSize());
			IvParameterSpec params = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, key, params);
			byte[] cipherBytes = cipher.doFinal(plaintext.getBytes("UTF-8"));
			// Concatenate salt + iv + ciphertext
			String ret = null;
			// With a null salt only IV and ciphertext are joined, giving two fields instead of
			// three.
			if (salt != null) {
				ret = String.format("%s%s%s%s%s", toBase64(salt), DELIMITER, toBase64(iv), DELIMITER,
					toBase64(cipherBytes));
			} else {
				ret = String.format("%s%s%s", toBase64(iv), DELIMITER, toBase64(cipherBytes));
			}
			return ret;
		} catch (GeneralSecurityException gse) {
			throw new RuntimeException(gse);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String decrypt(byte[] cipherBytes, SecretKey key, byte[] iv) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			// Failures in init or doFinal are rethrown as RuntimeException.
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] plainBytes = cipher.doFinal(cipherBytes);
			// Plaintext is decoded as UTF-8, matching the encoding used when encrypting.
			return new String(plainBytes, "UTF-8");
		} catch (GeneralSecurityException gse) {
			throw new RuntimeException(gse);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] generateSalt() {
		byte[] buf = new byte[PKCS5_SALT_LENGTH];
		random.nextBytes(buf);
		return buf;
	}

	private static byte[] generateIv(int size) {
		byte[] iv = new byte[size];
		random.nextBytes(iv);
		return iv;
	}

	private static byte[] fromBase64(String str) {
		// NO_WRAP matches toBase64, which writes no line breaks into the fields.
		return Base64.decode(str, Base64.NO_WRAP);
	}

	private static String toBase64(byte[] arry) {
		return Base64.encodeToString(arry, Base64.NO_WRAP);
	}

}
