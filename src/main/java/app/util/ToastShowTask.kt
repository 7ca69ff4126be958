/*
 * Runnable that starts asynchronous inflation of the layout named by config.iconRes and hands the
 * result to ToastInflateListener, which shows the toast.
 */
package app.util

import android.content.Context
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.dialog.internal.PickerConfig.Decoration

class ToastShowTask(
    val context: Context, val config: Decoration, val layoutId: Int,
    val message: CharSequence, val duration: Int
) : Runnable {
    override fun run() {
        AsyncLayoutInflater(context).inflate(
            config.iconRes,
            null,
            ToastInflateListener(this)
        )
    }
}
