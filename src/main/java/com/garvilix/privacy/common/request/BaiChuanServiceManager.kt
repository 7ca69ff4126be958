/*
 * Wraps a remote privacy-document service in a lazily created singleton that builds one RPC proxy
 * from the context found through ServiceLoader. Each public call merges shared request fields in
 * addCommonData, sends them through the proxy and reports asynchronously to an optional callback.
 * Sign and unsign report a Boolean, while the two lookups resolve a scene to a document id and
 * return the matching document. The environment is read only once, when instance is first
 * accessed, to pick the host.
 */
package com.garvilix.privacy.common.request

import android.app.Application
import com.garvilix.privacy.common.IPrivacyContext
import com.garvilix.privacy.common.R
import com.garvilix.privacy.common.env.Env
import com.garvilix.privacy.common.request.model.BaseModel
import com.garvilix.privacy.common.request.model.PrivacyModel
import foundation.sdk.core.loader.ServiceLoader
import app.net.rpc.RpcService
import app.rpc.core.ServiceFactory as RpcServiceFactory
import java.io.IOException

class BaiChuanServiceManager private constructor() {

    private val privacyContext: IPrivacyContext = ServiceLoader.load(IPrivacyContext::class.java).get()
    private val context = privacyContext.getApplicationContext()
    /**
     * Properties initialize in declaration order, so getHost can use privacyContext from above.
     * The cast throws if the loaded context is not an Application.
     */
    private val baiChuanService: BaiChuanService = RpcServiceFactory(context as Application).create<BaiChuanService>(BaiChuanService::class.java, getHost())

    companion object {
        // SYNCHRONIZED makes racing threads share a single manager rather than each building its
        // own proxy.
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaiChuanServiceManager() }
        val instance: BaiChuanServiceManager
            get() = instanceHolder

        private const val preHost = "https://pre.privacy.example/"
        private const val onlineHost = "https://api.privacy.example/"
    }

    private fun getHost(): String {
        // The when covers every Env value, so it needs no else branch. Only the test host comes
        // from a string resource.
        return when (privacyContext.getEnv()) {
            Env.test -> privacyContext.getApplicationContext().getString(R.string.BAI_CHUAN_TEST)
            Env.pre -> preHost
            Env.online -> onlineHost
        }
    }

    fun unSignPrivacy(doc_id: String, callback: ((Boolean) -> Unit)?) {
        var params = addCommonData(mutableMapOf<String, Any>("doc_id" to doc_id))

        baiChuanService.getSignPrivacy(params, object : RpcService.Callback<BaseModel> {
            override fun onSuccess(model: BaseModel?) {

                // Both a null model and a false success flag give false.
                callback?.invoke(
                    if (model != null && model.success) {
                        true
                    } else {
                        false
                    }
                )
            }

            override fun onFailure(e: IOException?) {
                callback?.invoke(false)
            }
        })
    }

    /**
     * Mutates and returns the same map. Token is added only when non-null, otherwise the key is
     * absent. The four other keys are always written and replace caller entries of the same name.
     * For example, {doc_id=a} gains appid, appVersion, lang, caller, and token when one exists.
     */
    private fun addCommonData(params: MutableMap<String, Any>): MutableMap<String, Any> {
        privacyContext.getToken()?.let {
            params.put("token", it)
        }
        params.put("appid", privacyContext.getAppId())
        params.put("appVersion", privacyContext.getAppVersion())
        params.put("lang", privacyContext.getLang())
        params.put("caller", privacyContext.getCaller())
        return params
    }

    fun getPrivacy(scene: String, callback: ((Any?) -> Unit)?) {
        var params = HashMap<String, Any>()
        // The return value is not needed because the map is changed in place.
        addCommonData(params)
        baiChuanService.getPrivacy(params, object : RpcService.Callback<PrivacyModel> {
            override fun onSuccess(model: PrivacyModel?) {

                // Two-step lookup: scene_map maps scene to doc_id, then doc_map maps doc_id to the
                // document. getValue throws if a non-null scene_map lacks the scene. A missing
                // document yields null, not Error. For example, scene login mapped to d1 returns
                // doc_map[d1].
                val doc_id = if (model != null && model.success) model.data?.scene_map?.getValue(scene) else null
                callback?.invoke(
                    if (model != null && model.success) model.data?.doc_map?.get(doc_id) else Error()
                )
            }

            override fun onFailure(e: IOException?) {
                callback?.invoke(Error())
            }
        })
    }

    fun getSignPrivacy(scene: String, callback: ((Any?) -> Unit)?) {
        var params = HashMap<String, Any>()
        addCommonData(params)
        baiChuanService.getPrivacyContent(params, object : RpcService.Callback<PrivacyModel> {
            override fun onSuccess(model: PrivacyModel?) {
                // Same resolution as getPrivacy, but through the getPrivacyContent endpoint.
                val doc_id = if (model != null && model.success) model.data?.scene_map?.getValue(scene) else null
                callback?.invoke(
                    if (model != null && model.success) model.data?.doc_map?.get(doc_id) else Error()
                )

            }

            override fun onFailure(e: IOException?) {
                callback?.invoke(Error())
            }
        })
    }

    fun signPrivacy(scene: String, doc_id: String, callback: ((Boolean) -> Unit)?) {
        // Sends scene and doc_id together with the common fields.
        var params = addCommonData(mutableMapOf<String, Any>("scene" to scene, "doc_id" to doc_id))

        baiChuanService.signPrivacy(params, object : RpcService.Callback<BaseModel> {
            override fun onSuccess(model: BaseModel?) {
                callback?.invoke(
                    if (model != null && model.success) {
                        true
                    } else {
                        false
                    }
                )
            }

            override fun onFailure(e: IOException?) {
                callback?.invoke(false)
            }
        })
    }
}
