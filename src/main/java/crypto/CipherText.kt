/*
 * Performs AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of a 16, 24 or 32 character
 * secret as the key. Encrypt makes the IV from random bytes, puts the IV in front of the
 * ciphertext and Base64-encodes the result. Decrypt reverses this by splitting the first 16
 * decoded bytes off as the IV. On failure, both print the stack trace and return a CipherText
 * holding null.
 */
package crypto

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Holds the output text, or null after a failed operation; toString uses !!, so it throws on that
 * null.
 */
class CipherText(val value: String?) {
    override fun toString(): String {
        return value!!
    }

    object Aes {
        val encodeKey: String get() = CipherText.encodeKey

        /**
         * For example, a 16-character key passes the length check, and the 8 random bytes become
         * 16 hex characters whose ASCII bytes make up the 16-byte IV.
         */
        fun encrypt(secretKey: String, value: String): CipherText {
            return try {
                if (!isValidKeyLength(secretKey)) {
                    throw Exception("Secret key's length must be 128, 192 or 256 bits")
                }

                // 8 random bytes, hex-encoded, give the 16-byte IV
                val randomBytes = ByteArray(8)
                val secureRandom = SecureRandom()
                secureRandom.nextBytes(randomBytes)
                val ivString = toHex(randomBytes)

                val iv = ivString

                val iv2 = iv.toByteArray(Charset.forName("UTF-8"))
                val ivParameterSpec = IvParameterSpec(iv2)
                val key = secretKey.toByteArray(Charset.forName("UTF-8"))

                val skeySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec)
                // PKCS5 pads up to the next 16-byte block, so a 5-byte value gives 16 bytes and a
                // 16-byte value gives 32.
                val cipherText = cipher.doFinal(value.toByteArray(Charset.forName("UTF-8")))


                // Output is Base64(IV + ciphertext) without whitespace
                val result = ByteBuffer.allocate(iv2.size + cipherText.size)
                result.put(iv2)
                result.put(cipherText)

                CipherText(android.util.Base64.encodeToString(
                        result.array(), android.util.Base64.DEFAULT
                ).replace("""[\s*\t\n\r]""".toRegex(), ""))
            } catch (e: Throwable) {
                e.printStackTrace()
                e.message
                CipherText(null)
            }
        }

        fun decrypt(secretKey: String, encryptedText: String?): CipherText {
            return try {
                if (!isValidKeyLength(secretKey)) {
                    throw Exception("Secret key's length must be 128, 192 or 256 bits")
                }

                // The first 16 bytes are the IV, the rest is the ciphertext
                val ctBytes = Base64.decode(encryptedText, Base64.DEFAULT)
                // Input shorter than 16 bytes makes copyOfRange throw, and a wrong key or altered
                // data usually fails the padding check in doFinal; both cases end in
                // CipherText(null).
                val iv = ctBytes.copyOfRange(0, 16)
                val iv2 = IvParameterSpec(iv)
                val key = secretKey.toByteArray(Charset.forName("UTF-8"))
                val skeySpec = SecretKeySpec(key, "AES")

                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv2)

                val cipherText = cipher.doFinal(ctBytes.copyOfRange(16, ctBytes.size))
                        .toString(Charsets.UTF_8)
                toHex(iv2.iv)
                CipherText(cipherText)
            } catch (e: Throwable) {
                e.printStackTrace()
                e.message
                CipherText(null)
            }
        }

        val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
        /**
         * Writes two uppercase digits per byte, high nibble first: byte -1 masks to 255, which
         * picks index 15 twice and gives "FF".
         */
        fun toHex(bytes: ByteArray): String {
            val result = CharArray(2 * bytes.size)
            run {
                bytes.forEachIndexed { index, byte ->
                    val i = byte.toInt() and 0xFF
                    result[index * 2] = HEX_DIGITS[i ushr 4]
                    result[index * 2 + 1] = HEX_DIGITS[i and 0x0F]
                }
            }
            return String(result)
        }

        /**
         * Counts characters, not bytes; the key is UTF-8 encoded later, so a key with multi-byte
         * characters passes here and then fails in cipher.init.
         */
        fun isValidKeyLength(secretKey: String) =
                secretKey.length == 128 / 8
                        || secretKey.length == 192 / 8
                        || secretKey.length == 256 / 8
    }

    companion object {
        /**
         * Decoded once, when the companion object is initialised, and exposed through
         * Aes.encodeKey.
         */
        val encodeKey = Base64.decode("Q3l1dEdzMFdRYkxuMHNvVQ==", Base64.DEFAULT)
                .toString(Charsets.UTF_8)
    }
}
