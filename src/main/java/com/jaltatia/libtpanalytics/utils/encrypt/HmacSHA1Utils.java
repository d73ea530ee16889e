package com.jaltatia.libtpanalytics.utils.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1Utils {


    /**
     * @param srcStr String to be HmacSHA1 encoded
     * @param key The setting key which is available of HmacSHA1 encoded , this key is used only
     *            during the initialization phase.
     */
    public static String HmacSHA1Encrypt(String srcStr, String key) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException {
        // Both key and message are encoded as UTF-8, so the same text always gives the same MAC.
        byte[] data = key.getBytes("UTF-8");
        //根据给定的字节数组构造一个密钥
        //第二个参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance("HmacSHA1");
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = srcStr.getBytes("UTF-8");
        //完成 Mac 操作
        byte[] result = mac.doFinal(text);
        // HmacSHA1 yields 20 bytes, giving 40 hex characters. %02x already produces lowercase.
        return bytesToHexString(result).toString().toLowerCase();
    }

    public static StringBuilder bytesToHexString2(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp = null;
        for (int i = 0; bts != null && i < bts.length; i++) {
            // The & 0xFF masking stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des.append('0');
            }
            des.append(tmp);
        }
        return des;
    }

    public static StringBuilder bytesToHexString(byte[] bArray) {
        // A null input gives null, unlike bytesToHexString2, which returns an empty builder.
        if (bArray == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bArray) {
            // The 02 width pads single digits, so 0x0a becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb;
    }
}
