/*
 * Declares a two-way string transform: `encrypt` and its inverse `decrypt`.
 */
package com.jaltatia.libtpanalytics.interfaces;

public interface TAEncrypter {

    String encrypt(String secret);

    String decrypt(String secret);
}
