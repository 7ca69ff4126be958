/*
 * ForegroundListener holding a NimbleMainActivity. Its onStateChanged body is empty, so foreground
 * and background events change nothing.
 */
package app.core;

import com.didi.sdk.app.NimbleMainActivity;

public class MainPageObserver implements ForegroundTracker.ForegroundListener {
    public final NimbleMainActivity mainActivity;

    public MainPageObserver(NimbleMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onStateChanged(int state) {
    }
}
