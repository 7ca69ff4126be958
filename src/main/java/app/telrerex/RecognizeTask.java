/*
 * Background job for one bitmap: it compresses the bitmap with BitmapCompressor using the
 * arguments 100 and false, then uploads the bytes through CachedCarInfoRepository with a
 * RecognizeListener, which reports back through this task's presenter.
 */
package app.telrerex;

import android.graphics.Bitmap;

import app.addcar.CachedCarInfoRepository;
import app.util4.BitmapCompressor;

public class RecognizeTask implements Runnable {
    public final RecognizePresenter presenter;
    public final Bitmap bitmap;

    public RecognizeTask(RecognizePresenter presenter, final Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        byte[] result = BitmapCompressor.compress(bitmap, 100, false);
        // A null result ends the task without an upload. CompressErrorRunnable is posted only
        // while the presenter has a view; otherwise the failure is silent and the presenter is not
        // released.
        if (result == null) {
            if (RecognizePresenter.getPresenterView(presenter) != null) {
                RecognizePresenter.postCompressError(presenter, new CompressErrorRunnable(this));
            }
            return;
        }
        CachedCarInfoRepository.getInstance().uploadCarImage( new RecognizeListener(this), result, null);
    }

}
