/*
 * Loads an image from a content Uri on a background thread, shrinking it toward screen size and
 * turning it upright by the angle ImageOrientation reports. ImageUtils.readBitmapOptions first
 * reads only the image bounds on one stream, and a second stream is then opened for the real
 * decode. Any exception is logged and the task falls back to the "data" extra of the activity's
 * launching intent. onPostExecute is a no-op here, so subclasses such as ImagePreviewTask must
 * override it to use the result on the UI thread.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public static final String TAG = "ImageLoadTask";

    public final Activity activity;
    public final Uri uri;

  public BitmapLoadTask(Activity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public final Bitmap doInBackground(final Void... arguments) {
    if (uri == null) {
      return null;
    }
    InputStream stream = null;
    try {
      final BitmapFactory.Options targetSize = ImageUtils.readBitmapOptions(this.activity, uri);
      int outWidth = targetSize.outWidth;
      int outHeight = targetSize.outHeight;
      final DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
      stream = this.activity.getContentResolver().openInputStream(this.uri);
      Bitmap sourceImage;
      // Bounds of zero or less mean the bounds read failed, so the image is decoded at full size,
      // as it is when it already fits the screen.
      if (outWidth > 0 && outHeight > 0 && (outWidth > metrics.widthPixels || outHeight > metrics.heightPixels)) {
        // Downsample by a power of two so the image roughly fits the screen
        final BitmapFactory.Options sampleSize = new BitmapFactory.Options();
        // Example: a 4000x3000 image on a 1080x1920 screen gives ratios 3.70 and 1.56;
        // ceil(3.70)=4, 4/2=2, 2^2=4, so the decode comes out at 1000x750. A ratio of 1.2 gives
        // ceil 2, then 1, so the sample size is 2.
        sampleSize.inSampleSize = (int) Math.pow(2, Math.ceil(Math.ceil(Math.max((float) outWidth / metrics.widthPixels, (float) outHeight / metrics.heightPixels)) / 2));
        sourceImage = BitmapFactory.decodeStream(stream, null, sampleSize);
      } else {
        sourceImage = BitmapFactory.decodeStream(stream);
      }
      int rotation = ImageOrientation.getOrientation(this.activity.getContentResolver(), uri);
      if (rotation != 0) {
        Bitmap bitmap = null;
        try {
          final Matrix matrix = new Matrix();
          matrix.setRotate(rotation);
          bitmap = sourceImage;
          // If the decode returned null, getWidth throws here, and the outer catch returns the
          // intent fallback instead.
          return Bitmap.createBitmap(sourceImage, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } finally {
          // Runs even if createBitmap throws, so the unrotated decode is always freed on this
          // path.
          if (sourceImage != null) {
            sourceImage.recycle();
          }
        }
      }
      return sourceImage;
    } catch (final Exception e) {
      Log.e(TAG, e.getLocalizedMessage(), e);
      // Fall back to the bitmap passed in the launching intent
      return activity.getIntent().getParcelableExtra("data");
    } finally {
      // Closes the decode stream on every path, including the fallback.
      if (stream != null) {
        try {
          stream.close();
        } catch (final IOException ignored) {
        }
      }
    }
  }

  @Override
  public void onPostExecute(final Bitmap bitmap) {
  }
}
