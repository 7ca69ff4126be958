package com.didichuxing.omega.sdk.common;

/**
 * Stand-in for the tracking SDK's callback types (outside code): {@link AsyncInit} is the hook the
 * app hands the SDK to finish its setup (channel, device ids, locale) after the SDK starts.
 */
public final class OmegaCallback {
    private OmegaCallback() {
    }

    public interface AsyncInit {
        void init();
    }
}
