package app.telrerex;

import app.addcar.CachedCarInfoRepository;
import app.util4.BitmapCompressor;

public class PictureProcessTask implements Runnable {

    public final CarIdenPresenter owner;
    public final byte[] data;

    public PictureProcessTask(CarIdenPresenter owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    /**
     * Stores the compressed picture on the presenter before uploading it. If the result is null,
     * the upload is skipped, the busy flag cleared, and an error runs only if a view is attached.
     */
    @Override public void run() {
        owner.setPictureData(BitmapCompressor.compress(data, 100));
        if (owner.getPictureData() == null) {
            owner.setRecognizing(false);
            if (owner.getAttachedView() != null) {
                owner.postAction(new DriveLicenseErrorRunnable(this));
            }
            return;
        }
        CachedCarInfoRepository.getInstance().uploadCarImage(new CarInfoCallback(this), owner.getPictureData(), null);
    }
}
