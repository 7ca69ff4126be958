/*
 * Posted to the main thread when bitmap compression fails, it reports a fixed error message to the
 * recognize view and then releases the presenter.
 */
package app.telrerex;

public class CompressErrorRunnable implements Runnable{
    public final RecognizeTask task;

    public CompressErrorRunnable(RecognizeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((RecognizeContract.RecognizeView)RecognizePresenter.getSuccessView(task.presenter)).onError("图像压缩失败导致识别错误");
        task.presenter.release();
    }
}
