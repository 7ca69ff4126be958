/*
 * Hashes byte arrays or whole streams with MessageDigest and renders the digest as characters
 * looked up in HEX_DIGITS. hexDigest feeds digestStream's result into toHex, while digest is a
 * separate one-shot path for in-memory data.
 */
package app.so.util

import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {

    private val HEX_DIGITS = charArrayOf()

    @Throws(NoSuchAlgorithmException::class)
    fun digest(data: ByteArray): ByteArray {
        val messageDigest: MessageDigest = MessageDigest.getInstance("")
        messageDigest.update(data)
        return messageDigest.digest()
    }

    fun hexDigest(inputStream: InputStream): String {
        return String(toHex(digestStream(inputStream), HEX_DIGITS))
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and updates with only bytesRead bytes, so a
     * short final chunk adds no stale buffer data; the stream is left open.
     */
    fun digestStream(inputStream: InputStream): ByteArray {
        val buffer = ByteArray(1024)
        val messageDigest: MessageDigest = MessageDigest.getInstance("")
        var bytesRead = inputStream.read(buffer, 0, 1024)
        while (bytesRead != -1) {
            messageDigest.update(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer, 0, 1024)
        }
        return messageDigest.digest()
    }

    private fun toHex(bytes: ByteArray, digits: CharArray): CharArray {
        // Each byte yields two chars, high nibble first: for byte 0xA7, (0xF0 and b) ushr 4 gives
        // 10 and 0x0F and b gives 7, with the masks dropping sign-extension bits.
        val data = CharArray(bytes.size shl 1)
        var i = 0
        var j = 0
        while (i < bytes.size) {
            data[j++] = digits[0xF0 and bytes[i].toInt() ushr 4]
            data[j++] = digits[0x0F and bytes[i].toInt()]
            i++
        }
        return data
    }
}
