/*
 * The inline-result library's headless fragment (outside code, not served): starts an activity or
 * asks for permissions from its host and hands the answer to the listener given with the request
 * (kept in InlineListeners).
 */
package com.garvilix.fusion.inlineactivityresult;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.inline.result.OnActivityResultListener;
import app.inline.result.OnRequestPermissionsResultListener;

public class InlineFragmentV4 extends Fragment {
    private final InlineListeners listeners = new InlineListeners();

    public static InlineFragmentV4 newInstance() {
        return new InlineFragmentV4();
    }

    @SuppressWarnings("deprecation")
    public void startForResult(Intent intent, int requestCode, OnActivityResultListener listener) {
        listeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    public void requestPermissions(String[] permissions, int requestCode, OnRequestPermissionsResultListener listener) {
        listeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        listeners.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        listeners.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
