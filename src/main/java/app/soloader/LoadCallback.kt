/*
 * Callback pair reporting whether a load attempt failed or succeeded.
 */
package app.soloader

interface LoadCallback {
    fun onFailure(throwable:Throwable)

    fun onSuccess()
}
