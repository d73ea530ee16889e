package com.jaltatia.libtpanalytics.utils.encrypt;

import android.content.Context;
import android.util.Base64;

import com.jaltatia.libtpanalytics.utils.TPALog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Reads RSA keys from a PEM asset that holds a PKCS#8 "PRIVATE KEY" block and an X.509 "PUBLIC KEY" block.
 */
public class RsaKeyUtil {

    /**
     * Null when the asset or its private key block cannot be read.
     */
    public static PrivateKey readPrivateKey(Context context, String assetName) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readPemBlock(context, assetName, "PRIVATE KEY")));
        } catch (Exception e) {
            TPALog.e("readPrivateKey: " + e.getMessage());
            return null;
        }
    }

    /**
     * Null when the asset or its public key block cannot be read.
     */
    public static PublicKey readPublicKey(Context context, String assetName) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readPemBlock(context, assetName, "PUBLIC KEY")));
        } catch (Exception e) {
            TPALog.e("readPublicKey: " + e.getMessage());
            return null;
        }
    }

    private static byte[] readPemBlock(Context context, String assetName, String type) throws Exception {
        String pem;
        try (InputStream inputStream = context.getAssets().open(assetName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            pem = new String(outputStream.toByteArray(), StandardCharsets.US_ASCII);
        }
        String begin = "-----BEGIN " + type + "-----";
        int start = pem.indexOf(begin);
        int end = pem.indexOf("-----END " + type + "-----");
        if (start < 0 || end < start) {
            throw new IllegalArgumentException(assetName + " has no " + type);
        }
        return Base64.decode(pem.substring(start + begin.length(), end).replaceAll("\\s", ""), Base64.DEFAULT);
    }
}
