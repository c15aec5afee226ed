package com.telbemex.message.common.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES cipher of the envelope. The key is the first 8 UTF-8 bytes of the given text; cipher text is
 * lower-case hex.
 */
public class EncryptionDecryption {

	private SecretKey secretKey = null;

	/**
	 * Throws if the key has fewer than 8 bytes.
	 */
	public EncryptionDecryption(String key) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
	}

	/**
	 * Each call takes its own Cipher, as one instance is not safe to share between threads.
	 */
	public String encrypt(String strIn) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] bytes = cipher.doFinal(strIn.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

	/**
	 * Reverses encrypt. Odd-length or non-hex input throws.
	 */
	public String decrypt(String strIn) throws Exception {
		if (strIn.length() % 2 != 0) {
			throw new IllegalArgumentException("odd length");
		}
		byte[] bytes = new byte[strIn.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(strIn.substring(i * 2, i * 2 + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return new String(cipher.doFinal(bytes), "UTF-8");
	}
}
