/*
 * Provides helpers for closing resources, hashing files and converting seconds to milliseconds;
 * File.md5 opens the file and passes the stream to Md5Hasher.
 */
package app.so.util

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

/**
 * A null receiver is skipped, and any exception thrown by close is swallowed.
 */
fun <T : Closeable?> T.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: Exception) {
    }
}

// Closes the receiver only after the block returned normally.
fun <T : Closeable, R> T.runAutoClose(block: (T) -> R): R {
    val result = block(this)
    close()
    return result
}

fun File.md5(): String {
    FileInputStream(this).use {
        return Md5Hasher.hexDigest(it)
    }
}

fun Long.secondsToMillis(): Long = TimeUnit.SECONDS.toMillis(this)

/**
 * The result is narrowed to Int, so 2,147,484 seconds gives 2,147,484,000, which wraps to a
 * negative value.
 */
fun Int.secondsToMillis(): Int = TimeUnit.SECONDS.toMillis(this.toLong()).toInt()
