/*
 * Base presenter that holds a view and tracks resumed and stopped flags from lifecycle calls. It
 * forwards text and loading updates to the view only while not stopped and while the view is
 * attached and active. It also hands work to BackgroundExecutor, or to HandlerUtils.post for the
 * main thread.
 */
package d.e.e.c.mvp;

import androidx.annotation.NonNull;

import app.executor.BackgroundExecutor;
import app.util5.HandlerUtils;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {
    public volatile V view;
    public boolean stopped;
    public boolean resumed;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    public void release() {
        if (view != null) {
            try {
                // Exceptions from destroyView are printed and swallowed; the view stays attached
                // until detach.
                view.destroyView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        stopped = false;
    }

    @Override
    public void onStop() {
        stopped = true;
        resumed = false;
    }

    /**
     * 异步执行耗时操作
     *
     * @param job 放入线程池的任务
     */
    public void executeAsync(@NonNull Runnable job) {
        // A null job is ignored despite the annotation.
        if (job != null) {
            BackgroundExecutor.getInstance().execute(job);
        }
    }

    /**
     * 执行在主线程。
     *
     * @param task 在主线程执行的任务
     */
    public void runOnMain(@NonNull Runnable task) {
        if (task != null) {
            HandlerUtils.post(task);
        }
    }

    /**
     * 未停止且view可用时显示文本
     */
    public void showText(String text, boolean isToast) {
        // The resumed flag is not checked, so before any onStop the text is shown.
        if (!stopped && view != null && view.isActive()) {
            view.showText(text, isToast);
        }
    }

    public void setLoading(boolean loading) {
        if (!stopped && view != null && view.isActive()) {
            view.setLoading(loading);
        }
    }
}
