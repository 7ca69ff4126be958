/*
 * Callback that receives raw pushed bytes together with an Android Context.
 */
package app.push.net;

import android.content.Context;

public interface PushReceiver {
    void onReceive(byte[] data, Context context);
}
