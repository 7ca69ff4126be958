/*
 * Contract for sending a named event with a map of details.
 */
package app.soloader

interface EventReporter {
    fun report(key: String, info: Map<String, Any>)
}
