/*
 * Runs for a PictureProcessTask: unless the owner's compress-check view is null, it shows a
 * compression-failure message through the owner's camera view and then releases the owner.
 */
package app.telrerex;

public class DriveLicenseErrorRunnable implements Runnable{
    public final PictureProcessTask task;

    public DriveLicenseErrorRunnable(PictureProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (CarIdenPresenter.getCompressCheckView(task.owner) == null) {
            return;
        }
        ((CameraContract.CameraView)CarIdenPresenter.getCompressErrorView(task.owner)).onError("由于压缩图片错误，导致识别失败");
        task.owner.release();
    }
}
