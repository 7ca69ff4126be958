/*
 * Runnable that passes its stored Intent to DownloadCallbackImpl.dispatch and catches and prints
 * any Throwable, so run never throws.
 */
package app.common.util;

import android.content.Intent;

public final class IntentDispatchTask implements Runnable {
    public final Intent intent;
    public IntentDispatchTask(final Intent intent) {
        this.intent = intent;
    }


    @Override
    public void run() {
        try {
            DownloadCallbackImpl.dispatch(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
