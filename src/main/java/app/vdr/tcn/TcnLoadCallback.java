/*
 * Handles the CardScanner result. Success posts LoadTcnModelTask. On failure, it posts
 * RetryTcnLoadTask after a 2000 delay if checkNetwork is true; otherwise, if not yet connected, it
 * registers a receiver, sets the flag and reports failure.
 */
package app.vdr.tcn;

import app.aoe.scanner.CardScanner;

/**
 * TCN 加载回调
 */
public class TcnLoadCallback implements CardScanner.Callback {
    public final VdrController manager;

    public TcnLoadCallback(VdrController manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // 成功，加载模型
            VdrController.getHandler(manager).post(new LoadTcnModelTask(this));
        } else {
            // 失败
            if (VdrController.checkNetwork(manager, VdrController.getContext(manager))) {
                // 延迟重试
                VdrController.getHandler(manager).postDelayed(new RetryTcnLoadTask(this), 2000L);
            } else if (!VdrController.isConnected(manager)) {
                // 注册监听并上报失败
                this.manager.registerReceiver();
                // Setting the flag stops later failures from registering again and lets
                // LoadTcnModelTask unregister.
                VdrController.updateConnected(manager, true);
                VdrController.reportLoadFailure(manager, -2, true);
            }
        }
    }
}
