/*
 * Reports a fixed invalid-parameters message to a SimpleCallback, then calls its onStart, the same
 * end-of-request hook the RPC callbacks use.
 */
package app.addcar;

import app.callback.SimpleCallback;

public class ParamErrorRunnable implements Runnable {
    public final CarInfoRepository repository;
    public final SimpleCallback callback;

    public ParamErrorRunnable(CarInfoRepository repository, SimpleCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(callback != null) callback.onMessage("参数不全或不正确");
        if(callback != null) callback.onStart();
    }
}
