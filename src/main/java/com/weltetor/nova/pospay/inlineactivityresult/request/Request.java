package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A start for a result that a fragment runs under a request code (an activity by its intent, or
 * an intent sender); parcelable so it survives the fragment being made again.
 */
public interface Request extends Parcelable {

    void launch(@NonNull Fragment fragment, int requestCode) throws Exception;
}
