/*
 * Declares a transformation that takes a non-null value and returns the same type.
 */
package app.transform

import androidx.annotation.NonNull

interface Transformer<T> {

    fun apply(@NonNull value: T): T
}
