/*
 * SignCallback whose three methods do nothing. SignCallbackFactory.createCallback returns it, so
 * calls made on that result have no effect.
 */
package paymethod.sign.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import paymethod.sign.api.SignCallback;
import paymethod.sign.callback.SignFlowTag;

import java.util.HashMap;

/**
 * 空实现
 */
public class NoopSignCallback implements SignCallback {

    /**
     * Opens no page; the activity, url and tag are ignored.
     */
    @Override
    public void startSignPage(@NonNull Activity activity, @NonNull String url, SignFlowTag tag) {
    }

    @Override
    public void handleSignResult(@NonNull HashMap<String, Object> result, SignFlowTag tag) {
    }

    @Override
    public void handleCancelResult(@NonNull HashMap<String, Object> result, SignFlowTag tag) {
    }
}
