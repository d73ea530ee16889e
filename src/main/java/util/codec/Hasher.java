/*
 * Static helpers for Base64 conversion, deflate and inflate through java.util.zip, MD5 digests,
 * and hex conversion in both directions. The Base64 string helpers use StringChecks.isEmpty to
 * return an empty string for null or empty input. md5Hex builds on md5Digest and bytesToHex.
 */
package util.codec;

import android.util.Base64;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class Hasher {

	public static String decodeBase64(String data) {
		if (StringChecks.isEmpty(data)){
			return "";
		}
		return new String(Base64.decode(data, 0x02));
	}

	public static String encodeBase64(String data) {
		if (StringChecks.isEmpty(data)){
			return "";
		}
		return  encodeBase64Bytes(data.getBytes());
	}

	public static String encodeBase64Bytes(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, 0x02);
	}

	public static byte[] deflate(byte[] bytes) {
		byte[] output = null;

		Deflater compresser = new Deflater();
		compresser.reset();
		compresser.setInput(bytes);
		compresser.finish();
		// The output buffer starts at the input length. On any exception the input array itself is
		// returned in place of compressed data.
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);
				){
			byte[] buf = new byte[1024];
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			output = bos.toByteArray();
		} catch (Exception e) {
			output = bytes;
		}
		compresser.end();
		return output;
	}

	public static byte[] inflate(byte[] bytes) {
		byte[] output = null;

		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(bytes);

		try (ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);){
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// A zero-byte step while the inflater needs input or a dictionary would otherwise
				// loop forever. Throwing here falls into the catch, which returns the input as is.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException();
				}
				bos.write(buf, 0, i);
			}
			output = bos.toByteArray();
		} catch (Exception e) {
			output = bytes;
		}

		decompresser.end();
		return output;
	}

	public static byte[] md5Digest(byte[] data) throws NoSuchAlgorithmException{
		MessageDigest digest = MessageDigest.getInstance("md5");
		digest.update(data);
		return digest.digest();
	}

	public static String md5Hex(String s) {
		try {
			byte[] data = md5Digest(s.getBytes());
			// On success s becomes the lowercase hex digest; if MD5 is unavailable, the input
			// string is returned unchanged.
			s = bytesToHex(data);
		} catch (NoSuchAlgorithmException e) {
			Logger.d(e.toString());
		}
		return s;
	}

	public static byte[] hexToBytes(String hex) {
		// Each character pair is parsed in base 16, and an odd length drops the last character, so
		// "abc" gives the single byte 0xab.
		int len = hex.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2),
					16).byteValue();
		}
		return result;
	}

	/*
	 * function to convert byte array to hex string
	 */
	public static String bytesToHex(byte[] data) {
		StringBuilder builder = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xFF yields 0 to 255, and single digits are padded, so byte 0x0A
			// becomes "0a" and -1 becomes "ff".
			String temp = Integer.toHexString(0xFF & b);
			if (temp.length() == 1) {
				builder.append("0").append(temp);
			} else {
				builder.append(temp);
			}
		}
		return builder.toString();
	}

	/**
	 * 字节数组转化成16进制字符串，用大写字母。
	 *
	 * @param src 字节码
	 *
	 * @return 返回字符串.
	 */
	public static String bytesToHexUpper(byte[] src) {
		if (src == null) {
			return "";
		}

		StringBuilder stringBuilder = new StringBuilder(src.length * 2);
		for (byte aSrc : src) {
			// The high nibble is written first. For byte -1 the shift keeps the sign bits, but the
			// 0xf mask gives index 15, so the output is "FF".
			stringBuilder.append("0123456789ABCDEF".charAt((aSrc >> 0x4) & 0xf));

			stringBuilder.append("0123456789ABCDEF".charAt(aSrc & 0xf));
		}
		return stringBuilder.toString();
	}


}
