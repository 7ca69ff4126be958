/*
 * Result callback that hands every action request to the base handler and ignores whatever the
 * started activity sends back.
 */
package app.ocr.callback;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.activity.result.ActionRequest;
import app.sdk.activity.result.ActivityResultHandler;

public final class SecondaryResultCallback extends ActivityResultHandler.ResultCallback {

    @Override
    public void onRequest(@NonNull ActionRequest request) {
        // Request handling is entirely the superclass's.
        super.onRequest(request);
    }

    /**
     * Nothing is read from the result code or intent.
     */
    @Override
    public void onActivityResult(int resultCode, @Nullable Intent result) {
    }
}
