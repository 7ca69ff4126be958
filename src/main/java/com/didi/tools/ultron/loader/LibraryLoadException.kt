/*
 * Unchecked exception for a library that could not be loaded; its message names the library and
 * then appends the given reason.
 */
package com.didi.tools.ultron.loader

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LibraryLoadException(library: String, message: String) :
  RuntimeException("Could not load '$library', $message")
