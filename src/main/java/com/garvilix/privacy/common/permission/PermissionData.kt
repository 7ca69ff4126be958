package com.garvilix.privacy.common.permission

import java.io.Serializable

/** What the permission screen lists: each description with the Android permission it stands for. */
class PermissionData(val permissionMap: Map<PermissionDescription, String>) : Serializable
