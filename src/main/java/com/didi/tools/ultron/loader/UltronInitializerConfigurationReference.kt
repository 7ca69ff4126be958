/*
 * Same pattern as the SoLoader reference, but for the configuration property of UltronInitializer:
 * reads and writes cast the receiver, and the metadata overrides name the property and its JVM
 * getter.
 */
package com.didi.tools.ultron.loader

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/** Reference to [UltronInitializer]'s configuration property. */
class UltronInitializerConfigurationReference(receiver: UltronInitializer) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as UltronInitializer).configuration
  }

  /**
   * Passing anything other than a Configuration or null throws ClassCastException here.
   */
  override fun set(value: Any?) {
    (receiver as UltronInitializer).configuration = value as UltronInitializer.Configuration?
  }

  override val name: String
    get() = "configuration"

  override fun getOwner(): KDeclarationContainer = UltronInitializer::class

  /**
   * The dollar sign is escaped so the nested class name appears literally in the JVM descriptor.
   */
  override fun getSignature(): String =
    "getConfiguration()Lcom/didi/tools/ultron/loader/UltronInitializer\$Configuration;"
}
