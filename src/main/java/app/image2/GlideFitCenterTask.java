/*
 * Runnable that, when run, makes the stored Glide request scale its image with fitCenter and loads
 * it into the stored PhotoView. The owning PicturePagerAdapter is kept in a field, but run itself
 * uses only the request and the view.
 */
package app.image2;

import com.bumptech.glide.RequestBuilder;
import com.garmetro.garvilix.hybrid.module.image.photoview.PhotoView;

public class GlideFitCenterTask implements Runnable {
    public final PicturePagerAdapter owner;
    public final RequestBuilder requestBuilder;
    public final PhotoView photoView;

    public GlideFitCenterTask(PicturePagerAdapter picturePagerAdapter, RequestBuilder requestBuilder, PhotoView photoView) {
        this.owner = picturePagerAdapter;
        this.requestBuilder = requestBuilder;
        this.photoView = photoView;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((RequestBuilder) this.requestBuilder.fitCenter()).into(this.photoView);
    }
}
