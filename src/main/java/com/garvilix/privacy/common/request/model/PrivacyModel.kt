/*
 * Model extending BaseModel with an optional DataModel payload, null by default.
 */
package com.garvilix.privacy.common.request.model

class PrivacyModel(var data: DataModel? = null) : BaseModel()
