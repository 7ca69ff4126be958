/*
 * Single-method contract for acting on a deep-link Intent and its Uri.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public interface DeepLinkHandler {
    void handle(@NonNull Context context, Intent intent, Uri uri);
}
