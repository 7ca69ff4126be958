/*
 * Sends reported events to the Omega SDK's trackEvent, passing key and map through.
 */
package app.ultron.impl

import app.soloader.EventReporter
import com.didichuxing.omega.sdk.Omega

class OmegaEventReporter : EventReporter {
    override fun report(key: String, info: Map<String, Any>) {
        Omega.trackEvent(key, info)
    }
}
