/*
 * Starts activities from a fragment under random request codes and keeps each caller's callback
 * under its code until the matching result arrives. startForResult stores the callback, and
 * onActivityResult looks it up, removes it and calls it.
 */
package com.didi.payment.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import app.launcher.ActivityLauncher;

import java.util.Random;

/**
 * The platform-fragment twin of RouterFragmentV4, for hosts that are plain Activities: keeps each
 * result callback under the request code it started with, so the result reaches the caller that
 * launched the activity.
 */
public class RouterFragment extends Fragment {
    public SparseArray<ActivityLauncher.LaunchResultCallback> pendingCallbacks = new SparseArray<>();
    public Random random = new Random();

    private int generateRequestCode() {
        int loopCount = 0;
        int requestCode;
        do {
            // Codes run from 0 to 65534. A code that is already pending is drawn again, up to ten
            // draws, and the tenth draw is kept whether it is free or not.
            requestCode = this.random.nextInt(65535);
            loopCount++;
        } while (this.pendingCallbacks.indexOfKey(requestCode) >= 0 && loopCount < 10);
        return requestCode;
    }

    public void startForResult(Intent targetIntent, ActivityLauncher.LaunchResultCallback result) {
        int requestCode = generateRequestCode();
        this.pendingCallbacks.put(requestCode, result);
        startActivityForResult(targetIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.LaunchResultCallback result = this.pendingCallbacks.get(requestCode);
        // The callback is removed before it is called, so each callback runs at most once; a
        // result for an unknown code is dropped.
        this.pendingCallbacks.remove(requestCode);
        if (result != null) {
            result.onResult(resultCode, data);
        }
    }

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so the pending callbacks are
        // still here when the result comes back.
        setRetainInstance(true);
    }
}
