/*
 * Contract for asking whether a feature identified by a key is switched on.
 */
package app.soloader

interface ToggleChecker {
    fun isEnabled(key: String): Boolean
}
