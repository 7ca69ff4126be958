/*
 * Shared holder for the QQ pay callback and app id, reached through InstanceRegistry; QQPayImpl
 * writes both and reads the callback whenever it reports a result.
 */
package pay.qq.impl;

import com.didi.pay.thirdparty.callback.QQPayCallback;
import pay.util.InstanceRegistry;

public class QQPayManager {

    public QQPayCallback callback;
    public String appId;

    public static QQPayManager getInstance() {
        return InstanceRegistry.get(QQPayManager.class);
    }

    /**
     * Drops the registry entry that holds the callback and app id.
     */
    public static void release() {
        InstanceRegistry.remove(QQPayManager.class);
    }

    public void setCallback(QQPayCallback callback) {
        this.callback = callback;
    }

    public QQPayCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
