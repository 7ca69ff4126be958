/*
 * Request holding an Intent and an optional options Bundle, which it launches through
 * Fragment.startActivityForResult with the caller's request code. It is Parcelable: writeToParcel
 * writes the intent and then the options, and the Parcel constructor reached through CREATOR reads
 * them back in that same order.
 */
package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Starts an activity for a result from a {@link Fragment} with an {@link Intent} and optional {@link Bundle}.
 */
public class RequestActivityForResult implements Request {

    /**
     * Rebuilds instances from a parcel by delegating to the Parcel constructor; newArray only
     * allocates the typed array.
     */
    public static final Parcelable.Creator<RequestActivityForResult> CREATOR = new Parcelable.Creator<RequestActivityForResult>() {
        @Override
        public RequestActivityForResult createFromParcel(Parcel source) {
            return new RequestActivityForResult(source);
        }

        @Override
        public RequestActivityForResult[] newArray(int size) {
            return new RequestActivityForResult[size];
        }
    };
    public final Intent intent;
    @Nullable
    public Bundle options;

    public RequestActivityForResult(Intent intent, @Nullable Bundle options) {

        this.intent = intent;
        this.options = options;
    }

    @NonNull
    public Intent getIntent() {
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void launch(@NonNull Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the intent first and then the options, so this order must
        // match; a null options bundle is written as null and read back as null.
        dest.writeParcelable(intent, flags);
        dest.writeParcelable(options, flags);
    }

    public RequestActivityForResult(Parcel in) {
        this((Intent) in.readParcelable(Intent.class.getClassLoader()), (Bundle) in.readParcelable(Bundle.class.getClassLoader()));
    }
}
