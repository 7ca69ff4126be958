/*
 * Routes activity results to per-call callbacks from inside a headless fragment. startForResult
 * stores the callback in pendingCallbacks under a random request code and then starts the
 * activity. onActivityResult looks that code up, removes it and hands the result code and data to
 * the callback. The fragment is retained across configuration changes, so the map outlives a
 * rotation while a launched activity is open.
 */
package com.didi.payment.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.launcher.ActivityLauncher;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {
    /**
     * Keyed by request code. An entry lives from startForResult until the matching
     * onActivityResult.
     */
    public SparseArray<ActivityLauncher.LaunchResultCallback> pendingCallbacks = new SparseArray<>();
    public Random random = new Random();

    // Picks a random request code, retrying a few times while the code is still pending.
    private int generateRequestCode() {
        int loopCount = 0;
        int requestCode;
        do {
            // nextInt(65535) yields 0 to 65534. After ten draws the last code is returned even if
            // it is still pending, and put then replaces that entry.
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
        // The entry is removed whether or not a callback was found. An unknown code gives null,
        // and nothing is called.
        this.pendingCallbacks.remove(requestCode);
        if (result != null) {
            result.onResult(resultCode, data);
        }
    }

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it pendingCallbacks, across configuration changes of the
        // host activity.
        setRetainInstance(true);
    }
}
