package com.garvilix.privacy.common.request.model

import java.io.Serializable

/**
 * The privacy service's answer head: errno 0 is success.
 */
open class BaseModel(var errno: Int = -1, var errmsg: String? = null) : Serializable {
    fun isSuccess() = errno == 0
}
