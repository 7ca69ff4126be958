/*
 * The inline-result library's headless fragment for a platform activity (outside code, not served): starts an activity or
 * asks for permissions from its host and hands the answer to the listener given with the request.
 */
package com.garvilix.fusion.inlineactivityresult;

import android.content.Intent;

import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.inline.result.OnActivityResultListener;
import app.inline.result.OnRequestPermissionsResultListener;

public class InlineFragment extends Fragment {
    private final Map<Integer, OnActivityResultListener> resultListeners = new HashMap<>();
    private final Map<Integer, OnRequestPermissionsResultListener> permissionListeners = new HashMap<>();

    public static InlineFragment newInstance() {
        return new InlineFragment();
    }

    @SuppressWarnings("deprecation")
    public void startForResult(Intent intent, int requestCode, OnActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    public void requestPermissions(String[] permissions, int requestCode, OnRequestPermissionsResultListener listener) {
        permissionListeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnActivityResultListener listener = resultListeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnRequestPermissionsResultListener listener = permissionListeners.remove(requestCode);
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
