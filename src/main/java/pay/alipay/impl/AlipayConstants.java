/*
 * Holds the wallet app's package name, which AlipayPayImpl.isInstalled checks through
 * AppInstallChecker.
 */
package pay.alipay.impl;

public class AlipayConstants {
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
}
