/*
 * Part of the pay SDK (outside code, written from its caller): whether pay pages may be captured
 * (screenshots and recordings), a remote toggle of the app's config ("pay_screenshot_allowed",
 * allowed unless the config says otherwise).
 */
package sdk.shared.payment.base.security;

import lib.common.config.toggle.ToggleManager;

public final class ScreenSecurityHelper {

    public static final String TOGGLE = "pay_screenshot_allowed";

    private ScreenSecurityHelper() {
    }

    public static boolean isScreenshotAllowed() {
        return ToggleManager.getToggle(TOGGLE, true).allow();
    }
}
