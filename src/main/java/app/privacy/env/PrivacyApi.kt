package app.privacy.env

import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.garvilix.privacy.common.request.model.BaseModel
import com.garvilix.privacy.common.request.model.PrivacyModel
import app.annotations.h_2
import app.annotations.j_2
import app.annotations.k_2
import d.e.h.d.m_2

/**
 * Endpoint declarations. Each call takes its request fields as one flat map, which
 * PrivacyRequestManager fills through addCommonData.
 */
interface PrivacyApi : m_2 {
    /**
     * Sign and unsign post their map as form-urlencoded fields and answer with a BaseModel.
     */
    @d.e.h.d.a.b_2(d.e.h.a.b_2::class)
    @d.e.h.d.a.f_2("/api/privacy/app/sign")
    @j_2(d.e.h.c.b.a.c_2::class)
    @d.e.h.c.b.a.a.e_2(contentType = "application/x-www-form-urlencoded")
    fun signPrivacy(@d.e.h.d.a.a_2("") map: Map<String, Any>, @k_2(ThreadType.MAIN) callback: m_2.a_2<BaseModel>)

    @d.e.h.d.a.b_2(d.e.h.a.b_2::class)
    @d.e.h.d.a.f_2("/api/privacy/app/unsign")
    @j_2(d.e.h.c.b.a.c_2::class)
    @d.e.h.c.b.a.a.e_2(contentType = "application/x-www-form-urlencoded")
    fun unsignPrivacy(@d.e.h.d.a.a_2("") map: Map<String, Any>, @k_2(ThreadType.MAIN) callback: m_2.a_2<BaseModel>)

    /**
     * Both pop-list calls have this same shape and answer with a PrivacyModel, which the callbacks
     * resolve per scene.
     */
    @d.e.h.d.a.b_2(d.e.h.a.b_2::class)
    @d.e.h.d.a.f_2("/api/privacy/app/popList")
    @d.e.h.c.b.a.a.b_2
    @j_2(d.e.h.a.d_2::class)
    fun fetchPopList(@h_2("") map: Map<String, Any>, @k_2(ThreadType.MAIN) callback: m_2.a_2<PrivacyModel>)

    @d.e.h.d.a.b_2(d.e.h.a.b_2::class)
    @d.e.h.d.a.f_2("/api/privacy/app/signedPopList")
    @d.e.h.c.b.a.a.b_2
    @j_2(d.e.h.a.d_2::class)
    fun fetchSignedPopList(@h_2("") map: Map<String, Any>, @k_2(ThreadType.MAIN) callback: m_2.a_2<PrivacyModel>)
}
