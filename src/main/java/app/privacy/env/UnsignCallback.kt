/*
 * Maps an unsign result to a Boolean: true only for a non-null, successful response, and false for
 * a failed response, a null model or an I/O error.
 */
package app.privacy.env

import com.garvilix.privacy.common.request.model.BaseModel
import app.net.rpc.RpcService
import java.io.IOException

class UnsignCallback(
    private val callback: ((result: Boolean) -> Unit)?
) : RpcService.RpcCallback<BaseModel> {
    override fun onSuccess(model: BaseModel?) {
        if (model?.isSuccess() == true) {
            callback?.invoke(true)
        } else {
            callback?.invoke(false)
        }
    }

    override fun onFailure(e: IOException?) {
        callback?.invoke(false)
    }
}
