/*
 * Receiver of an activity result Intent, identified by the string that getKey returns.
 */
package app.base;

import android.content.Intent;

public interface ActivityResultReceiver {

    String getKey();

    void onIntentResult(Intent intent);
}
