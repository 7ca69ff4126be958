/*
 * Declares a mapping from a value to another value of the same type.
 */
package app.transform

interface Mapper<T> {

    fun map(value: T): T
}
