/*
 * Reports the progress of one module's install to the caller; every method is marked to run on a
 * worker thread and may throw.
 */
package app.module.manager;

import androidx.annotation.WorkerThread;

/**
 * 单个模块的安装回调
 */
public interface InstallCallback {

    int STATUS_FAILURE = 0;
    int STATUS_SUCCESS = 1;

    @WorkerThread
    void onStart() throws Exception;

    @WorkerThread
    void onSuccess(Module module) throws Exception;

    @WorkerThread
    void onError(Module module, int status) throws Exception;
}
