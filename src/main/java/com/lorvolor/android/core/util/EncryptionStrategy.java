/*
 * Offers SHA-512 hashing to lowercase hex, and AES encryption and decryption of strings with the
 * ciphertext carried as uppercase hex. Both cipher directions derive a 128-bit key from the key
 * string by seeding a SHA1PRNG SecureRandom and passing it to a KeyGenerator. Decrypt therefore
 * recovers the text only when the key string and this derivation match those used by encrypt.
 * Failures in the public methods surface as LorvolorClientException with a code for the case.
 */
package com.lorvolor.android.core.util;

import com.lorvolor.android.core.exception.LorvolorClientException;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncryptionStrategy {

	private static Log log  = LogFactory.getLog(EncryptionStrategy.class);
	private static final String HEX = "0123456789ABCDEF";
	
	
	private static final String KEY_GEN_ALGORITHM  = "SHA1PRNG";

	public static final String SHA_512 = "SHA-512";
	public static final String AES = "AES";

	
	public static String hash(String input, String algorithm) {
		if(input==null || input.equals("")) {
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,"Encrypted data empty or null","Encrypted data empty or null");
		}
		if(algorithm==null || algorithm.equals("")) {
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,"Algorithm Type empty or null","Algorithm Type empty or null");
		}
		// Only SHA_512 passes, and any other name is rejected before MessageDigest is asked for
		// it.
		if(!(algorithm.equals(SHA_512))) {
			throw new LorvolorClientException(LorvolorClientException.NO_SUCH_ALGORITHM,"Unsupported encryption type requested","Unsupported encryption type requested");
		}
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// getBytes uses the platform default charset, so the hash of non-ASCII input depends
			// on that charset.
			md.update(input.getBytes());
			byte byteData[] = md.digest();
			// convert the byte to hex format
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				String hex = Integer.toHexString(0xff & byteData[i]);
				// Pads single-digit values: byte 0x0A gives "a" and then "0a", so the 64-byte
				// digest becomes 128 characters.
				while (hex.length() < 2)
					hex = "0" + hex;
				sb.append(hex);
			}
			return sb.toString();
		}catch (NoSuchAlgorithmException nae) {
			throw new LorvolorClientException(LorvolorClientException.NO_SUCH_ALGORITHM,"Unsupported encryption type requested","Unsupported encryption type requested");
		}
	}

	
	public static String encrypt(String key, String clear, String encryptionType) {
		try {
			byte[] rawKey = getRawKey(key.getBytes(),encryptionType);
			byte[] result = encrypt(rawKey, clear.getBytes(),encryptionType);
			return toHex(result);
		} catch (Exception e) {
			throw new LorvolorClientException(LorvolorClientException.ENCRYPTION_ERROR_OCCURRED,"Encryption Error Occured","Encryption Error Occured");
		}
	}

	public static String decrypt(String key, String encrypted, String encryptionType) {
		try {
			byte[] rawKey = getRawKey(key.getBytes(),encryptionType);
			byte[] enc = toByte(encrypted);
			byte[] result = decrypt(rawKey, enc,encryptionType);
			return new String(result);
		} catch (Exception e) {
			// The cause is only logged, and the thrown exception carries a fixed message.
			log.fatal("Decryption Error Occured:"+e.getLocalizedMessage());
			throw new LorvolorClientException(LorvolorClientException.DECRYPTION_ERROR_OCCURRED,"Decryption Error Occured","Decryption Error Occured");
		}
	}

	private static byte[] getRawKey(byte[] seed,String keyGenAlgo) throws NoSuchAlgorithmException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance(keyGenAlgo);
		SecureRandom sr = SecureRandom.getInstance(KEY_GEN_ALGORITHM);
		sr.setSeed(seed);
		// The KeyGenerator draws its 128 key bits from the seeded generator, so the key string
		// acts as the seed for the key.
		keyGenerator.init(128, sr);
		SecretKey skey = keyGenerator.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static byte[] encrypt(byte[] raw, byte[] clear, String cipherName) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, cipherName);
		// Cipher.getInstance with only the algorithm name uses the provider's default mode and
		// padding, and decrypt asks for the same name.
		Cipher cipher = Cipher.getInstance(cipherName);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted, String cipherName) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
	IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, cipherName);
		Cipher cipher = Cipher.getInstance(cipherName);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	private static byte[] toByte(String hexString) {
		// Pairs of hex digits become bytes, and an odd trailing digit is dropped: "ABC" yields the
		// single byte 0xAB.
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			// Integer.valueOf followed by byteValue maps "FF" to 255 and then to byte -1.
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		}
		return result;
	}

	private static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift handles negative bytes: for -1 (0xFF), -1 >> 4 is -1, and & 0x0f
		// gives 15, so "FF" is appended.
		sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
}
