/*
 * The vendored image picker's picked item (outside code): its address, type and, for a video, its
 * length in milliseconds.
 */
package com.garvilix.fusion.imagepicker.internal.entity;

import android.net.Uri;

public class Item {
    public final Uri uri;
    public final String mimeType;
    public final long duration;

    public Item(Uri uri, String mimeType, long duration) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.duration = duration;
    }
}
