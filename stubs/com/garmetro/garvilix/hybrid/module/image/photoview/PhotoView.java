/* Stand-in for the vendored zoomable image view (outside code, not served): a plain ImageView that
 * shows the picture; pinch zoom is not rebuilt. */
package com.garmetro.garvilix.hybrid.module.image.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
