/*
 * On each connection state change, refreshes the check-state screen once and then starts a
 * ten-second polling thread.
 */
package app.checkstate;

import com.didi.sdk.push.ui.CheckStateActivity;

import app.push.net.StateChangeListener;
import app.push.net.StateEvent;

public class StateChangeHandler implements StateChangeListener
{
    public final CheckStateActivity activity;

    public StateChangeHandler(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        CheckStateActivity.updateState(activity);
        // Each change starts its own thread, so rapid changes run several polling loops at once.
        new Thread(new PollingRefreshTask(this)).start();
    }
}
