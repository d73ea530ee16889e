package com.jaltatia.libtputility.security;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * The RSA public key that encrypts what the app hands to the vendor's web pages (the feedback
 * form's device info and app log), held in plain form: a 2048-bit key pair made for this project.
 */
public final class PlainEncryptKeyDelegate {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0upvvIMdBoK25TNu31OpH6hz3teSyQb9rqiZqDwEsf5JgO/nJYHtRuP7zaAJRgJiwI02njoBz39w4WdltNJW5Jjf26sdWUA1XeGOCohvp2NTV5wghnXYeMiNHc+HM06dTW1PFRGi/VZSBM4Y1ndEn1AnqGWYyslcaFxQsJ9n2tB7Sq32V3LvGsWCpvGevFJ2JgZp84l7A8BCFhXN34szniHLhTkp76lccJh6GuzbGbMkf7BpRMi6OLYmda6r4fYvU7++gS5VLpQtpcDxh6MTzBRiIZHBVzUR9vgn3YXdkYbr26pSktFnkBFTG+G4xjFsEiORUNK0iube2yqPOH64UwIDAQAB";

    private PlainEncryptKeyDelegate() {
    }

    /** Null when the key can't be decoded. */
    public static PublicKey getPublicKey() {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
        } catch (Exception e) {
            return null;
        }
    }
}
