/*
 * Result callback that passes each action request to the base handler unchanged and does nothing
 * when the launched activity returns.
 */
package app.ocr.callback;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.activity.result.ActionRequest;
import app.sdk.activity.result.ActivityResultHandler;

public final class DefaultResultCallback extends ActivityResultHandler.ResultCallback {

    @Override
    public void onRequest(@NonNull ActionRequest request) {
        // The superclass keeps its default request handling.
        super.onRequest(request);
    }

    /**
     * The result code and the returned intent are both ignored.
     */
    @Override
    public void onActivityResult(int resultCode, @Nullable Intent result) {
    }
}
