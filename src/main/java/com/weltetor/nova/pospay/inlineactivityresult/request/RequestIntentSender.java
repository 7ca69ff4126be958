/*
 * Request holding every argument of Fragment.startIntentSenderForResult and replaying them when it
 * is launched. launch hands this instance to launchSender, which reads each field through its
 * getter and forwards them with the request code. A SendIntentException propagates out of launch.
 * Instances travel through a Parcel via writeToParcel and the Parcel constructor, which must
 * handle the six fields in the same order.
 */
package com.weltetor.nova.pospay.inlineactivityresult.request;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Starts an {@link IntentSender} for a result from a {@link Fragment}.
 */
public class RequestIntentSender implements Request {

    /**
     * Used to recreate instances from a parcel; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RequestIntentSender> CREATOR = new Parcelable.Creator<RequestIntentSender>() {
        @Override
        public RequestIntentSender createFromParcel(Parcel source) {
            return new RequestIntentSender(source);
        }

        @Override
        public RequestIntentSender[] newArray(int size) {
            return new RequestIntentSender[size];
        }
    };
    public IntentSender intentSender;
    @Nullable
    public Intent fillInIntent;
    /**
     * Passed as the flagsMask, flagsValues and extraFlags arguments. The platform changes only the
     * intent flag bits set in flagsMask, giving them their values in flagsValues.
     */
    public int flagsMask;
    public int flagsValues;
    public int extraFlags;
    @Nullable
    public Bundle options;

    public RequestIntentSender(IntentSender intentSender, @Nullable Intent fillInIntent, int flagsMask,
                               int flagsValues, int extraFlags, @Nullable Bundle options) {

        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
        this.extraFlags = extraFlags;
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void launch(@NonNull Fragment fragment, int requestCode) throws Exception {
        launchSender(fragment, this, requestCode);
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    @Nullable
    public Intent getFillInIntent() {
        return fillInIntent;
    }

    public int getFlagsMask() {
        return flagsMask;
    }

    public int getFlagsValues() {
        return flagsValues;
    }

    public IntentSender getIntentSender() {
        return intentSender;
    }

    @Nullable
    public Bundle getOptions() {
        return options;
    }

    /**
     * Starts the request's intent sender for a result
     *
     * @param fragment    the caller
     * @param requestCode the requestCode
     */
    private void launchSender(@NonNull Fragment fragment, @NonNull RequestIntentSender requestIntentSender, int requestCode) throws IntentSender.SendIntentException {

        // Reads everything from the request parameter rather than from this; launch passes itself,
        // so the values are this object's fields.
        fragment.startIntentSenderForResult(requestIntentSender.getIntentSender(), requestCode, requestIntentSender.getFillInIntent(), requestIntentSender.getFlagsMask(), requestIntentSender.getFlagsValues(), requestIntentSender.getExtraFlags(), requestIntentSender.getOptions());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is sender, fill-in intent, the three int flags, then options. The Parcel
        // constructor reads in exactly this order, and a mismatch would misread every later field.
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(fillInIntent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
        dest.writeInt(extraFlags);
        dest.writeParcelable(this.options, flags);
    }

    public RequestIntentSender(Parcel in) {

        // A nullable parcelable that was written as null reads back as null, so a missing fill-in
        // intent or options bundle survives the round trip.
        this.intentSender = in.readParcelable(IntentSender.class.getClassLoader());
        this.fillInIntent = in.readParcelable(Intent.class.getClassLoader());
        this.flagsMask = in.readInt();
        this.flagsValues = in.readInt();
        this.extraFlags = in.readInt();
        this.options = in.readParcelable(Bundle.class.getClassLoader());
    }
}
