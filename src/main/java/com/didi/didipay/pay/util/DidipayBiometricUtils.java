/*
 * Decides whether fingerprint payment is offered on this device through a chain of gates, each
 * returning false when it fails. The device needs an Omega id, Android O or later, a brand in a
 * fixed allow list, a system other than HarmonyOS, and fingerprint hardware with at least one
 * enrolled fingerprint.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.omega.sdk.Omega;

import external.base.device.info.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class DidipayBiometricUtils {

    public static List<String> brandList;

    public static List<String> getBrandList() {
        // Built lazily on first use and then reused; brands are matched case-insensitively, so a
        // reported "Xiaomi" matches "xiaomi".
        if (brandList == null) {
            brandList = new ArrayList<>();
            brandList.add("vivo");
            brandList.add("oppo");
            brandList.add("xiaomi");
            brandList.add("redmi");
            brandList.add("realme");
            brandList.add("honor");
        }
        return brandList;
    }

    public static boolean isSupportBiometric(@NonNull final Context context) {
        if (TextUtils.isEmpty(Omega.getOmegaId())) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (!isSupportBiometricBrand(context)) {
            return false;
        }
        if (DidipayCommUtils.isHarmonyOS()) {
            return false;
        }
        // Any exception from the fingerprint service lookup or queries yields false instead of
        // propagating.
        try {
            FingerprintManager fingerprintManager = ((FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE));
            if (fingerprintManager == null) {
                return false;
            }
            return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isSupportBiometricBrand(Context context) {
        String brand = AppInfoUtil.getBrand(context);
        for (String each : getBrandList()) {
            // equalsIgnoreCase returns false for a null brand, so an unknown brand is treated as
            // unsupported.
            if (each.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        return false;
    }

}
