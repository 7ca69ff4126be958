/*
 * Runnable that completes a coroutine continuation with the outcome of a ListenableFuture. When
 * run, it reads the future's value and resumes the continuation with it. A failure resumes the
 * continuation with the underlying exception, and a cancellation cancels the continuation.
 */
package app.soloader

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureResumer(private val continuation: CancellableContinuation<Any?>, private val future: ListenableFuture<*>) : Runnable {
    override fun run() {
        try {
            // get() blocks if the future has not finished yet.
            val ret = future.get()
            continuation.resume(ret)
        } catch (e: Throwable) {
            // Unwraps the wrapper exception from get() so the continuation receives the original
            // failure; with no cause, the caught exception itself is used.
            val r: Throwable = e.cause ?: e
            if (e is CancellationException) {
                continuation.cancel(r)
            } else {
                continuation.resumeWithException(r)
            }
        }
    }
}
