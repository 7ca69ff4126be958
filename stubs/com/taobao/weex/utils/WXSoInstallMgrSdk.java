/* Stand-in for the Weex engine's native library check (outside code, not served): the stand-in
 * engine runs pages on the JVM, so every CPU runs it. */
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        return true;
    }
}
