package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/GCM decryptor.
 *
 * The encrypted data is a Base64-encoded string.
 * The Base64 data itself contains: [12-byte IV][ciphertext + 16-byte GCM tag].
 * So we Base64-decode first, then split IV from the rest.
 */
object AesGcmDecryptor {

    /**
     * Any failure, including a short payload, wrong key or failed tag check, is printed and turns
     * into an empty string, so "" cannot be told apart from a decrypted empty message.
     */
    fun decrypt(key: ByteArray, encryptedData: ByteArray): String {
        return try {
            val combined = Base64.decode(encryptedData, Base64.DEFAULT)
            // Input shorter than 12 decoded bytes throws here and ends up in the catch.
            val iv = combined.copyOfRange(0, 12)
            val ciphertext = combined.copyOfRange(12, combined.size)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // A 128-bit tag length matches the 16-byte tag appended to the ciphertext.
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key, "AES"),
                GCMParameterSpec(128, iv)
            )
            // Uses the platform default charset to build the text.
            String(cipher.doFinal(ciphertext))
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }
}
