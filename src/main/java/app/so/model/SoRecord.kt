/*
 * Holds one downloadable library's name, source URL, expected hash and mode; fileName keeps only
 * the last path segment, so "lib/arm64/libx.so" gives "libx.so".
 */
package app.so.model

import androidx.annotation.RestrictTo
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class SoRecord(
    val name: String,
    val url: String,
    val md5: String,
    val mode: Int,
) {
    val fileName: String = File(name).name

    override fun toString(): String =
        "SoRecord(name=" + name + ", url=" + url + "" + md5 + ", mode=" + mode + ")"
}
