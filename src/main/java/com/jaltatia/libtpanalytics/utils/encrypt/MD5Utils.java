package com.jaltatia.libtpanalytics.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * The MD5 of the UTF-8 bytes as 32 lowercase hex characters, or "" if MD5 is unavailable.
     */
    public static String md5Encrypt32(String srcStr) {
        try {
            return HmacSHA1Utils.bytesToHexString(md5(srcStr)).toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * The MD5 of the UTF-8 bytes in Base64 without line breaks, as the upload signature takes it.
     */
    public static String md5EncryptBase64(String srcStr) throws NoSuchAlgorithmException {
        return Base64.encodeToString(md5(srcStr), Base64.NO_WRAP);
    }

    private static byte[] md5(String srcStr) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5").digest(srcStr.getBytes(StandardCharsets.UTF_8));
    }
}
