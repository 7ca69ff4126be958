/*
 * Forwards each status to the wrapped callback when one was given; subclasses override
 * onDboxStatus and call super first, so the caller still sees every status.
 */
package com.garmetro.dbox.wrapper;

import com.garmetro.dbox.DboxCallback;

public class DboxCallbackWrapper implements DboxCallback {

    public DboxCallback mDboxCallback;

    public DboxCallbackWrapper(DboxCallback dboxCallback) {
        mDboxCallback = dboxCallback;
    }

    @Override
    public void onDboxStatus(int code, String message) {
        if (mDboxCallback != null) {
            mDboxCallback.onDboxStatus(code, message);
        }
    }
}
