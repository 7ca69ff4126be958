/*
 * Declares the four privacy endpoints that ServiceFactory turns into calls, each taking a form
 * parameter map and a callback annotated to run on the main thread. Sign and unsign post
 * form-encoded bodies and answer with BaseModel, and the two pop-list fetches answer with
 * PrivacyModel, which the callbacks search by scene.
 */
package app.privacy.env

import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.garvilix.privacy.common.request.model.BaseModel
import com.garvilix.privacy.common.request.model.PrivacyModel
import app.annotations.ParamAlias
import app.annotations.Converter
import app.annotations.RunOn
import app.net.rpc.RpcService

interface PrivacyApi : RpcService {
    /**
     * Receives scene, doc_id and the shared fields from PrivacyRequestManager, and SignCallback
     * reads only the success flag of the response.
     */
    @app.annotations.ServiceMethod(app.net.rpc.converter.FormConverter::class)
    @app.annotations.Tag("/api/privacy/app/sign")
    @Converter(app.net.rpc.converter.GsonConverter::class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/x-www-form-urlencoded")
    fun signPrivacy(@app.annotations.ParamName("") map: Map<String, Any>, @RunOn(ThreadType.MAIN) callback: RpcService.RpcCallback<BaseModel>)

    @app.annotations.ServiceMethod(app.net.rpc.converter.FormConverter::class)
    @app.annotations.Tag("/api/privacy/app/unsign")
    @Converter(app.net.rpc.converter.GsonConverter::class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/x-www-form-urlencoded")
    fun unsignPrivacy(@app.annotations.ParamName("") map: Map<String, Any>, @RunOn(ThreadType.MAIN) callback: RpcService.RpcCallback<BaseModel>)

    /**
     * The request carries only the shared fields and no scene, so PopListCallback picks the
     * scene's document out of the whole response.
     */
    @app.annotations.ServiceMethod(app.net.rpc.converter.FormConverter::class)
    @app.annotations.Tag("/api/privacy/app/popList")
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    @Converter(app.net.rpc.converter.GsonConverter::class)
    fun fetchPopList(@ParamAlias("") map: Map<String, Any>, @RunOn(ThreadType.MAIN) callback: RpcService.RpcCallback<PrivacyModel>)

    /**
     * Same shape as fetchPopList, with SignedPopListCallback doing the scene lookup.
     */
    @app.annotations.ServiceMethod(app.net.rpc.converter.FormConverter::class)
    @app.annotations.Tag("/api/privacy/app/signedPopList")
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    @Converter(app.net.rpc.converter.GsonConverter::class)
    fun fetchSignedPopList(@ParamAlias("") map: Map<String, Any>, @RunOn(ThreadType.MAIN) callback: RpcService.RpcCallback<PrivacyModel>)
}
