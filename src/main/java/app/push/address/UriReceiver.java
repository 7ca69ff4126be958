/*
 * Callback that receives a context and a URI for each URI the registry dispatches.
 */
package app.push.address;

import android.content.Context;
import android.net.Uri;

public interface UriReceiver {

    void onUri(Context context, Uri uri);
}
