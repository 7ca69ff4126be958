package app.factories;

import app.login.entrance.support.PrivacyPageLauncher;

/**
 * The sign-in SDK's page handler (LoginListeners.D) the registry lists: the SDK hands it the
 * activity and the page it asks for, and the app's privacy page launcher opens that page.
 */
public class BridgeHandler extends PrivacyPageLauncher {
}
