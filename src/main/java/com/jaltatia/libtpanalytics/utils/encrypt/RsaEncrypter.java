package com.jaltatia.libtpanalytics.utils.encrypt;

import android.util.Base64;

import com.jaltatia.libtpanalytics.interfaces.TAEncrypter;
import com.jaltatia.libtpanalytics.utils.TPALog;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding on short strings: encrypt with the public key to Base64, decrypt with the private key.
 * Either gives null when its key is missing or the input does not fit.
 */
public class RsaEncrypter implements TAEncrypter {

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private PrivateKey mPrivateKey;
    private PublicKey mPublicKey;

    private RsaEncrypter() {
    }

    @Override
    public String encrypt(String secret) {
        if (mPublicKey == null || secret == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
            return Base64.encodeToString(cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            TPALog.e("rsa encrypt: " + e.getMessage());
            return null;
        }
    }

    @Override
    public String decrypt(String secret) {
        if (mPrivateKey == null || secret == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);
            return new String(cipher.doFinal(Base64.decode(secret, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            TPALog.e("rsa decrypt: " + e.getMessage());
            return null;
        }
    }

    public static class Builder {
        private final RsaEncrypter rsaEncrypter = new RsaEncrypter();

        public RsaEncrypter build() {
            return rsaEncrypter;
        }

        public Builder setPrivateKey(PrivateKey privateKey) {
            rsaEncrypter.mPrivateKey = privateKey;
            return this;
        }

        public Builder setPublicKey(PublicKey publicKey) {
            rsaEncrypter.mPublicKey = publicKey;
            return this;
        }
    }
}
