/*
 * The picker library's thumbnail loader (outside code): Glide draws a picked item into a view.
 */
package lib.fusion.core.picker.engine.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderEngine {

    public void loadThumbnail(ImageView view, Uri uri, int size) {
        Glide.with(view.getContext()).load(uri).override(size, size).centerCrop().into(view);
    }
}
