/*
 * Exposes a JS-callable module in the hybrid container that hands each call to a UniBridgeCore,
 * built with this module as its container, and relays the core's result to the JS callback. When
 * the params carry ub_traceid, it stores a timing record under that id at entry (t2) and stamps t3
 * when the core answers, so the two times bracket the native work.
 */
package com.didichuxing.unifybridge.adapter.fusion

import android.content.Context

import androidx.annotation.UiThread

import com.didichuxing.unifybridge.core.adapter.UniBridgeContainer
import com.didichuxing.unifybridge.core.core.UniBridgeCore
import com.didichuxing.unifybridge.core.utils.OmegaTrack
import com.didichuxing.unifybridge.core.utils.OmegaTrackUtils

import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsMethod

import org.json.JSONObject

/**
 * fusion-bridge JS API for UniBridge module.
 */
class FusionUniBridge(private val mContainer: HybridableContainer) : BaseHybridModule(mContainer),
    UniBridgeContainer {

    /**
     * Built with this module as its UniBridgeContainer, so the core reaches the hosting activity
     * through getContext below.
     */
    private var mUnifyBridgeCore = UniBridgeCore(this)

    @JsMethod("callNative")
    @UiThread
    fun callNative(method: String, params: JSONObject, callback: CallbackFunction) {
        // OmegaSDK埋点
        if (params.has("ub_traceid") && "trackEventInfo" != method) { // trackEventInfo调用不记录
            val ta = OmegaTrack()
            // getString is only reached after has() succeeds, so a missing id never throws here.
            ta.ub_traceid = params.getString("ub_traceid")
            ta.t2 = System.currentTimeMillis()
            // Stored under the trace id so the result lambda below can find the same record and
            // add t3.
            OmegaTrackUtils.addTrack(ta.ub_traceid, ta)
        }
        mUnifyBridgeCore.realCallNative(method, params) {
            // OmegaSDK埋点
            if (params.has("ub_traceid")) {
                val trace = OmegaTrackUtils.getTrack(params.getString("ub_traceid"))
                // A null lookup is tolerated, which covers trackEventInfo calls that skipped
                // creating a record above.
                trace?.t3 = System.currentTimeMillis()
            }
            // The JS callback runs only after t3 is stamped, so t3 does not include the callback's
            // own time.
            callback.onCallBack(it)
        }
    }

    @UiThread
    @JsMethod("loadAllMethods")
    fun loadAllMethods(callback: CallbackFunction) {
        mUnifyBridgeCore.loadAllMethods {
            callback.onCallBack(it)
        }
    }

    override fun getContext(): Context {
        // The hosting container's activity serves as the core's context.
        return mContainer.activity
    }

}
