/*
 * Wraps PrivacyRequestManager calls for a scene and reports one integer code to an optional
 * callback. In every method, a null fetch result counts as nothing pending and reports success.
 * Depending on the method, a PrivacyContent result leads to signing, unsigning, an empty code or a
 * dialog, and an Error result reports error. A result of any other type invokes no callback.
 */
package app.privacy.dialog

import android.app.Activity
import app.factories.ProviderLoader
import app.privacy.api.PrivacyHost
import app.privacy.env.PrivacyRequestManager
import com.garvilix.privacy.common.request.model.PrivacyContent

object PrivacyManager {

    /**
     * These codes are mutable vars, so changing one alters what every method reports.
     */
    var resultSuccess = 1
    var resultEmpty = 0
    var resultError = -1           //隐私列表获取失败，或者签署隐私失败

    /**
     * Signs the pending content for the scene without showing it; success is reported only if the
     * sign request returns true.
     */
    fun checkPrivacy(scene:String, callback:((code:Int)->Unit)?){
        PrivacyRequestManager.lazyInstance.fetchPopList(scene){
            if(it == null){
                callback?.invoke(resultSuccess)
                return@fetchPopList
            }
            if(it is PrivacyContent){
                PrivacyRequestManager.lazyInstance.signPrivacy(scene, it.id()){ isAgree ->
                    if(isAgree){
                        callback?.invoke(resultSuccess)
                    }else{
                        callback?.invoke(resultError)
                    }
                }
            }else if(it is Error){
                callback?.invoke(resultError)
            }
        }
    }

    /**
     * Fetches signed content for the scene and unsigns it by id; success is reported only if that
     * request returns true.
     */
    fun reportPrivacy(scene:String, callback:((code:Int)->Unit)?){
        PrivacyRequestManager.lazyInstance.fetchSignedPopList(scene){
            if(it == null){
                callback?.invoke(resultSuccess)
                return@fetchSignedPopList
            }
            if(it is PrivacyContent){
                PrivacyRequestManager.lazyInstance.unsignPrivacy(it.id()){ isAgree ->
                    if(isAgree){
                        callback?.invoke(resultSuccess)
                    }else{
                        callback?.invoke(resultError)
                    }
                }
            }else if(it is Error){
                callback?.invoke(resultError)
            }
        }
    }

    /**
     * Only checks for pending content and signs nothing: empty means fetchPopList returned
     * content, and success means it returned null.
     */
    fun requestPrivacy(scene:String, callback:((code:Int)->Unit)?){
        PrivacyRequestManager.lazyInstance.fetchPopList(scene){
            if(it == null){
                callback?.invoke(resultSuccess)
                return@fetchPopList
            }
            if(it is PrivacyContent){
                callback?.invoke(resultEmpty)
            }else if(it is Error){
                callback?.invoke(resultError)
            }
        }
    }



    /**
     * Shows the fetched content in a dialog. Submit signs it and reports success or error from the
     * sign result, and cancel reports empty. The link opens its URL through the first loaded
     * PrivacyHost, if there is one.
     */
    fun showPrivacyDialog(activity: Activity, scene: String, callback: ((code:Int)->Unit)?){
        PrivacyRequestManager.lazyInstance.fetchPopList(scene){
            if(it == null){
                callback?.invoke(resultSuccess)
                return@fetchPopList
            }
            if(it is PrivacyContent){
                val dialog = PrivacyDialog(activity, it)
                dialog.linkCallback = { linkUrl ->
                    val hostService = ProviderLoader.load(PrivacyHost::class.java).first
                    hostService?.startPrivacyPage(activity, linkUrl)
                }
                dialog.submitCallback = {
                    PrivacyRequestManager.lazyInstance.signPrivacy(scene, it.id()){ isAgree ->
                        if(isAgree){
                            callback?.invoke(resultSuccess)
                        }else{
                            callback?.invoke(resultError)
                        }
                    }
                }
                dialog.cancelCallback = {
                    callback?.invoke(resultEmpty)
                }
                dialog.show()
            }else if(it is Error){
                callback?.invoke(resultError)
            }
        }
    }

}
