/*
 * Reports a bitmap's allocated byte size, with a fallback for pre-KitKat devices.
 */
package app.bitmap.util

import android.graphics.Bitmap
import android.os.Build

fun Bitmap.getCompatAllocationByteCount(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        return allocationByteCount
    }
    return byteCount
}
