package hyperlane.sdk;

import com.garmetro.hyperlanesdk.HyperlaneSDK;

/**
 * Stand-in for the install-attribution SDK's retry task (outside code, an ad service not rebuilt):
 * tracks the activation event again once the device id may be readable.
 */
public class ActivationTask implements Runnable {

    public final HyperlaneSDK sdk;

    public ActivationTask(HyperlaneSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.trackEvent(HyperlaneSDK.HyperlaneAppEvent.ACTIVATION);
    }
}
