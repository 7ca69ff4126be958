/*
 * Starts a one-key login phone-number prefetch when a validated cellular network appears or is
 * replaced by another one. The last seen cellular network is kept in static state, so all
 * instances share it. A prefetch runs only while no login is in progress and no phone number is
 * held yet. The other callbacks only log.
 */
package app.login.state;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.RequiresApi;

import login.api.LoginManager;
import app.login.onekey.OneKeyManager;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public static final String TAG = "NetworkCallbackImpl";
    public static String currentNetwork = "";
    public static boolean prefetchDone;

    private void prefetchPhone() {
        LoginLogger.log("NetworkCallbackImpl", "one key login preFetchPhone " + currentNetwork);
        OneKeyManager.prefetchPhone(new OneKeyRetryCallback(this));
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LoginLogger.log(TAG, "network is ready");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

            LoginLogger.log(TAG, "CELLULAR is connect "
                    + LoginManager.getLoginState().isLoginRunning() + " "
                    + OneKeyManager.hasPhoneNumber());
            // The first network is recorded even when the prefetch is skipped, so a later callback
            // for that same network will not prefetch.
            if (currentNetwork.isEmpty()) {
                currentNetwork = network.toString();
                if (!prefetchDone
                        && !LoginManager.getLoginState().isLoginRunning()
                        && !OneKeyManager.hasPhoneNumber()) {
                    prefetchPhone();
                }
                LoginLogger.log(TAG, "network is empty " + currentNetwork);

            } else if (!network.toString().equals(currentNetwork) &&
                    !LoginManager.getLoginState().isLoginRunning() && !OneKeyManager.hasPhoneNumber()) {
                // A different network is recorded only when the prefetch also runs. If a login is
                // running or a number is held, the old value stays and later callbacks compare
                // against it.
                currentNetwork = network.toString();
                LoginLogger.log(TAG, "network refresh " + currentNetwork);
                prefetchPhone();
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        LoginLogger.log(TAG, "network is prohibit");
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        LoginLogger.log(TAG, "onUnavailable");
    }
}
