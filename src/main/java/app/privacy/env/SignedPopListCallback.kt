/*
 * Reduces a signed pop-list response to the document mapped to this scene through scene_map and
 * doc_map, and passes an Error instance when the response is missing, unsuccessful or the call
 * fails.
 */
package app.privacy.env

import com.garvilix.privacy.common.request.model.PrivacyModel
import app.net.rpc.RpcService
import java.io.IOException

class SignedPopListCallback(
    private val scene: String,
    private val callback: ((result: Any?) -> Unit)?
) : RpcService.RpcCallback<PrivacyModel> {
    override fun onSuccess(model: PrivacyModel?) {
        if (model?.isSuccess() == true) {
            val docId = model.data?.scene_map?.get(scene)
            callback?.invoke(model.data?.doc_map?.get(docId))
        } else {
            callback?.invoke(Error())
        }
    }

    override fun onFailure(e: IOException?) {
        callback?.invoke(Error())
    }
}
