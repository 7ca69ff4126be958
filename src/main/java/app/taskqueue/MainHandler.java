/*
 * Handler bound to the main looper, so anything posted to it runs on the UI thread.
 */
package app.taskqueue;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
