/*
 * Rebuilds a SchemeModelDelegate from a parcel by assigning its four public fields directly, and
 * creates typed arrays for the Parcelable framework.
 */
package app.scheme3;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmetro.garvilix.schema.SchemeModelDelegate;

/**
 * Reads a SchemeModelDelegate back in the order writeToParcel writes it: intent, message, uri,
 * result.
 */
public final class SchemeModelDelegateCreator implements Parcelable.Creator<SchemeModelDelegate> {

    @Override
    public SchemeModelDelegate createFromParcel(Parcel source) {
        SchemeModelDelegate delegate = new SchemeModelDelegate();
        // Reads must follow the writer's sequence exactly, since one out of place shifts every
        // later field; the Intent and Uri class loaders let their types resolve.
        delegate.intent = source.readParcelable(Intent.class.getClassLoader());
        delegate.message = source.readString();
        delegate.uri = source.readParcelable(Uri.class.getClassLoader());
        delegate.result = source.readString();
        return delegate;
    }

    @Override
    public SchemeModelDelegate[] newArray(int size) {
        return new SchemeModelDelegate[size];
    }
}
