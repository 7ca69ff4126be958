/*
 * Hand-written mutable property reference to the context property of SoLoader: get and set cast
 * the receiver and go straight to the property, while name, owner and signature describe it as a
 * Kotlin reference would.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/** Reference to [SoLoader]'s context property, used to check whether it has been initialized. */
class SoLoaderContextReference(receiver: SoLoader) : MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as SoLoader).context
  }

  /**
   * The cast accepts a Context or null; any other value throws ClassCastException.
   */
  override fun set(value: Any?) {
    (receiver as SoLoader).context = value as Context?
  }

  override val name: String
    get() = "context"

  override fun getOwner(): KDeclarationContainer = SoLoader::class

  override fun getSignature(): String = "getContext()Landroid/content/Context;"
}
