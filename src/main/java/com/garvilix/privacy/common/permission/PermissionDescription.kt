package com.garvilix.privacy.common.permission

import java.io.Serializable

/** How the permission screen names a permission: its title and an optional line under it. */
data class PermissionDescription(val content: String, val subtitle: String? = null) : Serializable
