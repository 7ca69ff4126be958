/*
 * Reads one image, named by a CarInfoItem, from the car_images folder on external storage,
 * compresses it with BitmapCompressor, and uploads it through CachedCarInfoRepository. The upload
 * carries a RecognitionCallback that checks the result. The PendingTaskCounter tracks outstanding
 * images: this task completes it itself only when no bytes were produced, and otherwise the
 * callback does. Failure notices go through MainThreadExecutor as separate tasks.
 */
package app.telrerex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.didichuxing.didiam.bizcarcenter.pic.TestCarIdenActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.addcar.CachedCarInfoRepository;
import app.executor.MainThreadExecutor;
import app.executor.PendingTaskCounter;
import app.util4.BitmapCompressor;

import java.io.FileInputStream;

public class ImageLoadTask implements Runnable {
    public final TestCarIdenActivity activity;
    public final CarInfoItem item;
    public final PendingTaskCounter counter;

    public ImageLoadTask(TestCarIdenActivity activity, CarInfoItem item, PendingTaskCounter counter) {
        this.activity = activity;
        this.item = item;
        this.counter = counter;
    }

    @Override
    public void run() {
        String imagePath = Environment.getExternalStorageDirectory() + "/car_images/" + item.fileName;
        byte[] compressedBytes = null;
        try (FileInputStream stream = new FileInputStream(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, null);
            // A file that decodes to no bitmap gets this notice and then a second one from the
            // null-bytes branch below.
            if (bitmap == null) {
                MainThreadExecutor.getInstance().execute(new AppendReadFailTask(this));
            }
            if (bitmap != null) {
                Bitmap squared = BitmapCompressor.prepare(bitmap);
                compressedBytes = BitmapCompressor.compress(squared, 100, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MainThreadExecutor.getInstance().execute(new AppendReadExceptionTask(this, ex));
        }

        // Null bytes cover a missing or unreadable file, an undecodable image or a compression
        // failure. The counter is completed here because no upload, and so no callback, follows.
        if (compressedBytes == null) {
            MainThreadExecutor.getInstance().execute(new AppendReadFailSimpleTask(this));
            counter.complete();
            MainThreadExecutor.getInstance().execute(new ShowProgressTask(this));
        } else {
            CachedCarInfoRepository.getInstance().uploadCarImage(new RecognitionCallback(this),
                    compressedBytes, item.fileName);
        }
    }
}
