/*
 * Registers WeexUniBridge as a Weex module through WXSDKEngine when export is called, while init
 * does nothing. The name comes from UniBridgeCore.getModuleNameInner for that class.
 */
package com.didichuxing.unifybridge.adapter.weex

import android.content.Context

import com.didichuxing.unifybridge.core.adapter.UniBridgeProvider
import com.didichuxing.unifybridge.core.core.UniBridgeCore
import com.taobao.weex.WXSDKEngine

import serviceloader.annotation.ProvidesService

/**
 * Export weex with module name of [WeexUniBridge]
 */
@ProvidesService(value = UniBridgeProvider::class)
class WeexUniBridgeProvider : UniBridgeProvider {

    override fun init(appContext: Context) {
        // Nothing to do
    }

    override fun export(exportName: String) {
        // Export weex
        var name = UniBridgeCore.getModuleNameInner(WeexUniBridge::class.java)
        // exportName is used only when the lookup for the class gives null.
        if (name == null) {
            name = exportName
        }
        WXSDKEngine.registerModule(name, WeexUniBridge::class.java)
    }

}
