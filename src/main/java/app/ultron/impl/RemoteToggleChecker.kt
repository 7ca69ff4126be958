/*
 * Answers feature checks from the remote toggle "app_ultron_so", which must be available.
 */
package app.ultron.impl

import apollo.core.Apollo
import app.soloader.ToggleChecker

class RemoteToggleChecker : ToggleChecker {
    override fun isEnabled(key: String): Boolean {
        val toggle = Apollo.getToggleWithFlag("app_ultron_so", true)
        if (!toggle.isAvailable) {
            return false
        }
        // A missing key defaults to 1, so it counts as enabled; a stored 0 counts as disabled.
        val prevent = toggle.config.get(key, 1) as Int?
        return prevent == 1
    }
}
