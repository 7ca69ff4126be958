/*
 * Receives a sign failure with its code, the related url and an optional message.
 */
package paymethod.sign.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SignErrorListener {
    void onSignFailed(int code, @NonNull String url, @Nullable String message);
}
