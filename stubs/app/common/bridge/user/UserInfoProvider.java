package app.common.bridge.user;

import android.os.Bundle;

/**
 * Stand-in for the log SDK's user info service type (outside code, not served): what the app
 * registers in the plug-in framework so that the log knows the signed-in user.
 */
public interface UserInfoProvider {
    Bundle getUserInfoBundle();
}
