/*
 * Part of the inline-result library's stand-in (outside code, not served): the listeners that
 * InlineFragment and InlineFragmentV4 keep by request code, each handed the answer to its request
 * once.
 */
package com.garvilix.fusion.inlineactivityresult;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import app.inline.result.OnActivityResultListener;
import app.inline.result.OnRequestPermissionsResultListener;

final class InlineListeners {
    private final Map<Integer, OnActivityResultListener> resultListeners = new HashMap<>();
    private final Map<Integer, OnRequestPermissionsResultListener> permissionListeners = new HashMap<>();

    void put(int requestCode, OnActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    void put(int requestCode, OnRequestPermissionsResultListener listener) {
        permissionListeners.put(requestCode, listener);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnActivityResultListener listener = resultListeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnRequestPermissionsResultListener listener = permissionListeners.remove(requestCode);
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
