/* Stand-in for the model base of the maker's fast-frame MVP kit (outside code that can't be had):
 * a model keeps the application context and makes the RPC services it loads through. Called
 * members only. */
package common.lib.mvp.base.model;

import android.content.Context;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcServiceFactory;

import app.net.rpc.RpcService;

public abstract class BaseModel {
    private final Context context;

    public BaseModel(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The service on the given host; a second argument that is no URL (the app's channel name)
     * leaves the backend setting's host. */
    public <T extends RpcService> T getService(Class<T> clazz, String hostOrChannel) {
        return hostOrChannel != null && hostOrChannel.startsWith("http")
                ? RpcServiceFactory.create(clazz, hostOrChannel) : RpcServiceFactory.create(clazz);
    }
}
