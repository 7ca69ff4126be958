// Stand-in for the face SDK's device-info helper (outside code): the device's processor as the
// system names it (its first ABI and its hardware).
package app.sdk.base.util;

import android.os.Build;

public final class CpuInfo {
    private CpuInfo() {
    }

    public static String getCpu() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return abi + " " + Build.HARDWARE;
    }
}
