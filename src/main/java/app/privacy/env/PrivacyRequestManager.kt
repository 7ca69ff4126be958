/*
 * Builds the privacy requests and hands their results back through plain lambdas. One lazily
 * created instance reads the host provider once and builds the PrivacyApi proxy against the base
 * URL for its environment. Each public method fills a parameter map, adds the shared fields and
 * pairs the call with its callback class.
 */
package app.privacy.env

import android.content.Context
import app.privacy.api.PrivacyHost
import com.garvilix.privacy.common.env.Env
import app.rpc.core.ServiceFactory
import app.factories.ProviderLoader

class PrivacyRequestManager private constructor() {
    companion object {
        const val TEST_HOST = "http://10.190.3.185:8099/"
        const val PRE_HOST = "https://pre.privacy.example/"
        const val ONLINE_HOST = "https://api.privacy.example/gulfstream/confucius/"

        val lazyInstance: PrivacyRequestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrivacyRequestManager() }
    }

    /**
     * Must stay above privacyApi, because properties initialize in declaration order and getHost()
     * reads privacyContext while privacyApi is being built.
     */
    private val privacyContext: PrivacyHost = ProviderLoader.load(PrivacyHost::class.java).first
    private val context: Context = privacyContext.application
    private val privacyApi: PrivacyApi =
        ServiceFactory(context).create(PrivacyApi::class.java, getHost())

    // Base URL for the configured environment
    private fun getHost() = when (privacyContext.env) {
        // The when is used as a value, so it must cover every Env case, and a new environment
        // fails to compile until it gets a host here.
        Env.test -> TEST_HOST
        Env.pre -> PRE_HOST
        Env.online -> ONLINE_HOST
    }

    fun unsignPrivacy(docId: String, callback: ((result: Boolean) -> Unit)?) {
        val params = hashMapOf<String, Any>("doc_id" to docId)

        privacyApi.unsignPrivacy(
            addCommonData(params),
            UnsignCallback(callback)
        )
    }

    /**
     * scene is never sent, so PopListCallback picks this scene from the mappings in the response.
     */
    fun fetchPopList(scene: String, callback: ((result: Any?) -> Unit)?) {
        val params = hashMapOf<String, Any>()

        privacyApi.fetchPopList(
            addCommonData(params),
            PopListCallback(scene, callback)
        )
    }

    fun signPrivacy(scene: String, docId: String, callback: ((result: Boolean) -> Unit)?) {
        val params = hashMapOf<String, Any>("scene" to scene, "doc_id" to docId)

        privacyApi.signPrivacy(
            addCommonData(params),
            SignCallback(callback)
        )
    }

    // Adds the fields shared by every request and returns the same map
    private fun addCommonData(map: MutableMap<String, Any>): MutableMap<String, Any> {
        // Changes the caller's map in place, and the shared keys overwrite any caller entry with
        // the same name; token is added only when it is non-null.
        privacyContext.token?.let {
            map["token"] = it
        }

        map["appid"] = privacyContext.packageName
        map["appVersion"] = privacyContext.versionName
        map["lang"] = "zh-CN"
        map["caller"] = privacyContext.uid

        return map
    }

    fun fetchSignedPopList(scene: String, callback: ((result: Any?) -> Unit)?) {
        val params = hashMapOf<String, Any>()

        privacyApi.fetchSignedPopList(
            addCommonData(params),
            SignedPopListCallback(scene, callback)
        )
    }
}
