/*
 * Hands the bitmap loaded by BitmapLoadTask to an ImagePreviewActivity on the UI thread, storing
 * it on the activity and showing it in its image view; a null result is passed on as well.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.didichuxing.gallery.ImagePreviewActivity;

public class ImagePreviewTask extends BitmapLoadTask {

  public final ImagePreviewActivity preview;

  public ImagePreviewTask(final ImagePreviewActivity preview, final Activity activity, final Uri uri) {
    super(activity, uri);
    this.preview = preview;
  }

  @Override
  public void onPostExecute(final Bitmap bitmap) {
    ImagePreviewActivity.setPreviewBitmap(preview, bitmap);
    ImagePreviewActivity.getImageView(preview).setImageBitmap(bitmap);
  }

}
