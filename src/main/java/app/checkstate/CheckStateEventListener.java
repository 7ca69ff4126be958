/*
 * Refreshes the check-state screen whenever a network status event arrives, using
 * CheckStateActivity.updateState and ignoring what the event contains.
 */
package app.checkstate;

import com.didi.sdk.push.ui.CheckStateActivity;

import app.push.core.net.event.EventAdapter;
import app.push.core.net.event.NetStatusEvent;

public class CheckStateEventListener extends EventAdapter {
    public final CheckStateActivity activity;

    public CheckStateEventListener(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetStatus(NetStatusEvent status){
        CheckStateActivity.updateState(activity);
    }
}
