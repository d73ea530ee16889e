package com.jaltatia.libtpanalytics.utils.encrypt;

import android.content.Context;
import android.util.Base64;

import com.jaltatia.libtpanalytics.database.bean.EncryptInfo;
import com.jaltatia.libtpanalytics.interfaces.TADatabase;
import com.jaltatia.libtpanalytics.interfaces.TAEncrypter;
import com.jaltatia.libtpanalytics.utils.TPALog;
import com.jaltatia.libtpanalytics.utils.TPASharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 128-bit key; a ciphertext is the Base64 (no wrap) of a random 16-byte IV followed by
 * the encrypted UTF-8 bytes. The key, as Base64 text, is RSA-encrypted with the public key: kept so in
 * TPASharedPreferences and sent so to the server in an EncryptInfo under its version id.
 */
public class TPAAesEncrypter implements TAEncrypter {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int KEY_SIZE = 128;
    private static final int IV_SIZE = 16;

    private final SecureRandom mSecureRandom = new SecureRandom();

    private TADatabase mTADatabase;
    private RsaEncrypter mRsaEncrypter;

    private volatile SecretKeySpec mKey;
    private volatile String mEncryptedKey;
    private volatile String mEncryptVersionId;

    public void setDatabase(TADatabase database) {
        mTADatabase = database;
    }

    public void setRsaEncrypter(RsaEncrypter rsaEncrypter) {
        mRsaEncrypter = rsaEncrypter;
    }

    /**
     * Takes back the stored key when the RSA private key opens it; otherwise makes a new key and stores it, unless
     * there is no RSA public key, in which case the key lasts for this run only.
     */
    public void init(Context context) {
        TPASharedPreferences preferences = TPASharedPreferences.getInstance(context);
        String encryptedKey = preferences.getEncryptKey();
        String versionId = preferences.getEncryptVersionId();
        String base64Key = encryptedKey.isEmpty() || mRsaEncrypter == null ? null : mRsaEncrypter.decrypt(encryptedKey);
        if (base64Key == null || versionId.isEmpty()) {
            byte[] rawKey = new byte[KEY_SIZE / 8];
            mSecureRandom.nextBytes(rawKey);
            base64Key = Base64.encodeToString(rawKey, Base64.NO_WRAP);
            encryptedKey = mRsaEncrypter == null ? null : mRsaEncrypter.encrypt(base64Key);
            versionId = UUID.randomUUID().toString().replace("-", "");
            if (encryptedKey != null) {
                preferences.putEncryptKey(encryptedKey, versionId);
            } else {
                TPALog.e("no RSA public key, the AES key is kept for this run only");
            }
        }
        mKey = new SecretKeySpec(Base64.decode(base64Key, Base64.NO_WRAP), "AES");
        mEncryptedKey = encryptedKey;
        mEncryptVersionId = versionId;
    }

    /**
     * Null before init, or when the key could not be RSA-encrypted.
     */
    public EncryptInfo getCurEncryptInfo() {
        if (mEncryptedKey == null || mEncryptVersionId == null) {
            return null;
        }
        EncryptInfo encryptInfo = new EncryptInfo();
        encryptInfo.setEncryptVersionId(mEncryptVersionId);
        encryptInfo.setTransformation(TRANSFORMATION);
        encryptInfo.setKeySize(KEY_SIZE);
        encryptInfo.setKey(mEncryptedKey);
        return encryptInfo;
    }

    public String getEncryptVersionId() {
        return mEncryptVersionId;
    }

    /**
     * Null gives null; throws IllegalStateException before init.
     */
    @Override
    public String encrypt(String secret) {
        if (secret == null) {
            return null;
        }
        if (mKey == null) {
            throw new IllegalStateException("TPAAesEncrypter is not initialised");
        }
        try {
            byte[] iv = new byte[IV_SIZE];
            mSecureRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8));
            byte[] result = Arrays.copyOf(iv, IV_SIZE + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_SIZE, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts with the current key, then with each older key stored in the database; null when none fits.
     */
    @Override
    public String decrypt(String secret) {
        if (secret == null || mKey == null) {
            return null;
        }
        byte[] data = Base64.decode(secret, Base64.NO_WRAP);
        String plain = decrypt(data, mKey);
        if (plain == null && mTADatabase != null && mRsaEncrypter != null) {
            for (EncryptInfo encryptInfo : mTADatabase.getEncryptInfoAll()) {
                String base64Key = encryptInfo.getEncryptVersionId().equals(mEncryptVersionId) ? null : mRsaEncrypter.decrypt(encryptInfo.getKey());
                plain = base64Key == null ? null : decrypt(data, new SecretKeySpec(Base64.decode(base64Key, Base64.NO_WRAP), "AES"));
                if (plain != null) {
                    break;
                }
            }
        }
        return plain;
    }

    private static String decrypt(byte[] data, SecretKeySpec key) {
        if (data.length <= IV_SIZE) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_SIZE));
            return new String(cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
