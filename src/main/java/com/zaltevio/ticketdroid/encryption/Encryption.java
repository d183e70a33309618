package com.zaltevio.ticketdroid.encryption;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESLightEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * AES/CBC/PKCS7 with a zero IV, as TicketSecurityCode does beside it. Cipher bytes are a 2-byte
 * big-endian length followed by the cipher text. A key string of any length becomes a 256-bit AES
 * key through its SHA-256 digest. Text forms: hex (survives a URL query unescaped) or Base64.
 */
public final class Encryption {

	/** Root key text; Steg fills it from the native library and blanks it again. */
	public static String rootKey = "";

	public static String encryptWithRootKey(String text) {
		return new String(Hex.encode(AESEncodeMe(text)), StandardCharsets.US_ASCII);
	}

	public static String encryptWithRootKeyBase64(String text) {
		return Base64.getEncoder().encodeToString(AESEncodeMe(text));
	}

	public static String encryptQRCodeData(String text) {
		return encryptWithRootKeyBase64(text);
	}

	public static String decryptWithRootKey(String cipherText) throws InvalidCipherTextException, IOException {
		return decryptWithKey(cipherText, rootKey);
	}

	/**
	 * Opens hex cipher text; a wrong key throws: it fails the padding check or, where the padding
	 * happens to pass, leaves bytes that are not UTF-8 text (CharacterCodingException).
	 */
	public static String decryptWithKey(String cipherText, String key) throws InvalidCipherTextException, IOException {
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(AESDecodeMeRaw(Hex.decode(cipherText), key))).toString();
		} catch (RuntimeException e) {
			throw new IOException(e);
		}
	}

	public static byte[] AESEncodeMe(String text) {
		try {
			return AESEncodeMe(text.getBytes(StandardCharsets.UTF_8), rootKey);
		} catch (InvalidCipherTextException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] AESEncodeMe(byte[] data, String key) throws InvalidCipherTextException, IOException {
		byte[] cipherText = process(true, data, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(out);
		dataOut.writeShort(cipherText.length);
		out.write(cipherText);
		return out.toByteArray();
	}

	public static byte[] AESDecodeMeRaw(byte[] data, String key) throws InvalidCipherTextException, IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		byte[] cipherText = new byte[in.readUnsignedShort()];
		in.readFully(cipherText);
		return process(false, cipherText, key);
	}

	private static byte[] process(boolean encrypt, byte[] data, String key) throws InvalidCipherTextException {
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESLightEngine()));
		cipher.init(encrypt, new KeyParameter(keyBytes(key)));
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int len = cipher.processBytes(data, 0, data.length, out, 0);
		len += cipher.doFinal(out, len);
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}

	private static byte[] keyBytes(String key) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
