/*
 * Receives the asynchronously inflated toast view, fills its icon and message from the
 * ToastShowTask, then shows a Toast built around that view.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.didi.sdk.base.privatelib.R

class ToastInflateListener(private val params: ToastShowTask) :
    AsyncLayoutInflater.OnInflateFinishedListener {
    override fun onInflateFinished(toastView: View, resid: Int, parent: ViewGroup?) {
        // The icon is optional: the safe call skips it when the layout has no such view, and its
        // drawable comes from the task's layoutId.
        toastView.findViewById<ImageView>(R.id.icon)?.apply {
            this.setImageResource(params.layoutId)
        }
        val messageView = toastView.findViewById<TextView>(R.id.message)
        messageView.text = params.message
        Toast(params.context).apply {
            duration = params.duration
            setView(toastView)
            // The config's top, left and bottom values are passed as gravity, x offset and y
            // offset.
            setGravity(
                params.config.top,
                params.config.left,
                params.config.bottom
            )
        }.run {
            show()
        }
    }
}
