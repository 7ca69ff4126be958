/*
 * Pairs each device-info key string with an Android manifest permission; both values are fixed per
 * constant and exposed through public final fields and getters.
 */
package com.valrelin.gather.enums;

import android.Manifest;

/**
 * 权限key
 *
 */
public enum GatherSDKPermissionEnum {

	DEVICE_ID("deviceId", Manifest.permission.READ_PHONE_STATE),

	LOCATION("location", Manifest.permission.ACCESS_FINE_LOCATION);

	GatherSDKPermissionEnum(String deviceInfoKey, String permission) {
		this.deviceInfoKey = deviceInfoKey;
		this.permission = permission;
	}

	public final String deviceInfoKey;
	public final String permission;

	public String getDeviceInfoKey() {
		return deviceInfoKey;
	}

	public String getPermission() {
		return permission;
	}
}
