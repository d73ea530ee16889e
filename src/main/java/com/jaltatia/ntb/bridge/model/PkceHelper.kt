/*
 * Produces a PKCE code verifier and its S256 code challenge. The verifier comes from 32
 * SecureRandom bytes encoded as URL-safe Base64 with no padding or line breaks. The challenge is
 * the SHA-256 digest of the verifier's bytes, encoded the same way. The class has no state, so the
 * caller keeps the verifier to pair with the challenge computed from it.
 */
package com.jaltatia.ntb.bridge.model

import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class PkceHelper {

    /**
     * Minimum verifier length. challengeLength below is used only as the maximum verifier length
     * in generateVerifier.
     */
    private val verifierLength = 43
    private val challengeLength = 128

    // Generate code verifier (43-128 characters)
    fun generateVerifier(): String {
        val secureRandom = SecureRandom()
        val verifierBytes = ByteArray(32)  // 32 bytes = 256 bits

        secureRandom.nextBytes(verifierBytes)

        // Base64 encode the random bytes
        var codeVerifier = Base64.encodeToString(verifierBytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        // Ensure length is between 43-128 characters
        while (codeVerifier.length < verifierLength) {
            codeVerifier += Base64.encodeToString(verifierBytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                .take(verifierLength - codeVerifier.length)
        }

        // Caps the result at 128 characters. A 43-character verifier passes through unchanged.
        return codeVerifier.take(challengeLength)
    }

// Generate code challenge (S256 method)
    @Throws(NoSuchAlgorithmException::class)
    fun computeChallenge(codeVerifier: String): String {
        // Kotlin's toByteArray defaults to UTF-8. The verifier's Base64 alphabet is ASCII, so this
        // is one byte per character.
        val bytes = codeVerifier.toByteArray()
        // getInstance throws NoSuchAlgorithmException if SHA-256 is unavailable. The @Throws
        // annotation declares it for Java callers.
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val base64 = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return base64
    }

}
