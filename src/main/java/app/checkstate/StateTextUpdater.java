/*
 * Runnable that rebuilds the check-state text from the activity's state map, then queues a scroll
 * to the bottom.
 */
package app.checkstate;

import com.didi.sdk.push.ui.CheckStateActivity;

import java.util.Map;

public class StateTextUpdater implements Runnable {

    public final CheckStateActivity activity;

    public StateTextUpdater(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        // A null map gives empty text. Otherwise each entry becomes a line such as "[key]: value",
        // in the map's iteration order.
        if (CheckStateActivity.getStateMap(this.activity) != null) {
            for (Map.Entry<String, String> entry : CheckStateActivity.getStateMap(this.activity).entrySet()) {
                builder.append("[" + ((String) entry.getKey()) + "]: " + ((String) entry.getValue())).append("\n");
            }
        }

        CheckStateActivity.getStateText(this.activity).setText(builder.toString());
        // The scroll is posted so it runs after the new text has been set.
        CheckStateActivity.getScrollView(this.activity).post(new ScrollToBottomTask(this));
    }

}
