package com.garvilix.privacy.common.request.model

import java.io.Serializable

/**
 * data bean
 *
 * @property scene_map Map<String, String>
 * @property doc_map Map<String, PrivacyContent>
 */
class DataModel(var scene_map: Map<String, String>?, var doc_map: Map<String, PrivacyContent>?): Serializable
