/*
 * Presenter for picture-based recognition: onImage shows a progress text and passes a
 * RecognizeTask to executeAsync, and the task's runnables reach the view and the main thread
 * through the static helpers here. All six view getters return the same view field, and all three
 * post helpers call runOnMain, so they differ only in which caller uses them.
 */
package app.telrerex;

import android.graphics.Bitmap;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;

public class RecognizePresenter extends BasePresenter<RecognizeContract.RecognizeView> implements RecognizeContract.ImageCallback {

    // Accessors used by the recognition runnables of this package
    public static MvpView getPresenterView(RecognizePresenter presenter) {
        return presenter.view;
    }

    public static MvpView getSuccessView(RecognizePresenter presenter) {
        return presenter.view;
    }

    public static MvpView getErrorView(RecognizePresenter presenter) {
        return presenter.view;
    }

    public static MvpView getResultView(RecognizePresenter presenter) {
        return presenter.view;
    }

    public static MvpView getCompressErrorView(RecognizePresenter presenter) {
        return presenter.view;
    }

    public static MvpView getRecognizeView(RecognizePresenter presenter) {
        return presenter.view;
    }

    public static void postCompressError(RecognizePresenter presenter, Runnable runnable) {
        presenter.runOnMain(runnable);
    }

    public static void postSuccess(RecognizePresenter presenter, Runnable runnable) {
        presenter.runOnMain(runnable);
    }

    public static void postError(RecognizePresenter presenter, Runnable runnable) {
        presenter.runOnMain(runnable);
    }

    @Override
    public void onImage(final Bitmap previewFrame) {
        // A null bitmap returns before any progress text or task is created, so nothing is shown
        // and nothing is released.
        if (previewFrame == null) {
            return;
        }

        showText("正在识别", false);
        executeAsync(new RecognizeTask(this, previewFrame));
    }
}
