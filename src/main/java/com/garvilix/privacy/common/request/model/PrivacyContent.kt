package com.garvilix.privacy.common.request.model

import java.io.Serializable

/**
 * One privacy document of the pop list (doc_map), with the texts its dialog shows.
 */
class PrivacyContent(
    var doc_id: String? = null,
    var title: String? = null,
    var content: String? = null,
    var link_text: String? = null,
    var link_url: String? = null,
    var cancel_text: String? = null,
    var submit_text: String? = null
) : Serializable {
    fun id() = doc_id ?: ""
    fun title() = title ?: ""
    fun content() = content ?: ""
    fun linkText() = link_text ?: ""
    fun linkUrl() = link_url ?: ""
    fun cancelText() = cancel_text ?: ""
    fun submitText() = submit_text ?: ""
}
