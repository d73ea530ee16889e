package crypto

import java.io.ByteArrayOutputStream
import java.security.PublicKey
import java.security.interfaces.RSAKey
import javax.crypto.Cipher

/**
 * RSA/ECB/PKCS1Padding encryption with a public key; text longer than one block (key size in bytes
 * less 11) is encrypted block by block and the cipher blocks are joined.
 */
class RsaCipher private constructor(private val publicKey: PublicKey?) {

    fun encrypt(text: String): ByteArray {
        val key = publicKey ?: throw IllegalStateException("no public key")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val data = text.toByteArray(Charsets.UTF_8)
        val block = (key as RSAKey).modulus.bitLength() / 8 - 11
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < data.size) {
            out.write(cipher.doFinal(data, offset, minOf(block, data.size - offset)))
            offset += block
        }
        return out.toByteArray()
    }

    class Builder {
        private var publicKey: PublicKey? = null

        fun setPublicKey(key: PublicKey?) = apply { publicKey = key }

        fun build() = RsaCipher(publicKey)
    }

    companion object {
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    }
}
