/*
 * Groups three callback interfaces: one takes a scan result, one a boolean result, one manages
 * loading and stop.
 */
package ui.callback;

import app.scan.overlay.ScanResult2;

public interface UiCallbacks {
    interface ViewCallback {
        void onCallback(ScanResult2 scanResult);
    }

    interface ResultListener {
        void onResult(boolean result);
    }

    interface StateListener {
        int getLoadingLayoutId();

        void removeLoadingViewDelayed();

        void onStop();
    }
}
