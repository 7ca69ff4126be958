/*
 * ForegroundListener bound to a NimbleMainActivity. onStateChanged is empty, so state events reach
 * it with no effect.
 */
package app.core;

import com.didi.sdk.app.NimbleMainActivity;

public class MainPageListener implements ForegroundTracker.ForegroundListener {
    public final NimbleMainActivity mainActivity;

    public MainPageListener(NimbleMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onStateChanged(int state) {
    }
}
