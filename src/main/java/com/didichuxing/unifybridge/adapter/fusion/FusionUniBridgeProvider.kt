/*
 * Registers FusionUniBridge with FusionEngine when export is called, while init does nothing. The
 * module name comes from UniBridgeCore.getModuleNameInner for that class.
 */
package com.didichuxing.unifybridge.adapter.fusion

import android.content.Context

import com.didi.onehybrid.FusionEngine
import com.didichuxing.unifybridge.core.adapter.UniBridgeProvider
import com.didichuxing.unifybridge.core.core.UniBridgeCore

import serviceloader.annotation.ProvidesService

/**
 * Export fusion-bridge with module name of [FusionUniBridge]
 */
@ProvidesService(value = UniBridgeProvider::class)
class FusionUniBridgeProvider : UniBridgeProvider {

    override fun init(appContext: Context) {
        // Nothing to do
    }

    override fun export(exportName: String) {
        // Export fusion-bridge
        var name = UniBridgeCore.getModuleNameInner(FusionUniBridge::class.java)
        // exportName is only a fallback: it is used when no name is found for the class.
        if (name == null) {
            name = exportName
        }
        FusionEngine.exportModule(name, FusionUniBridge::class.java)
    }

}
