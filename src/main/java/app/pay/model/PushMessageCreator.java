/*
 * Parcelable.Creator that rebuilds a PushMessage through its Parcel constructor and allocates
 * typed arrays for unparceling.
 */
package app.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息创建器
 */
public final class PushMessageCreator implements Parcelable.Creator<PushMessage> {
    @Override
    public PushMessage createFromParcel(Parcel parcel) {
        return new PushMessage(parcel);
    }

    @Override
    public PushMessage[] newArray(int size) {
        // The returned array holds size null entries, which the caller fills.
        return new PushMessage[size];
    }
}
