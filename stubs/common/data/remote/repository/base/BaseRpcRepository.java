package common.data.remote.repository.base;

import android.content.Context;

import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

/**
 * Stand-in for the data layer's repository base (outside code): a repository makes the RPC
 * services it calls on the host it names, through the RPC layer's service factory.
 */
public class BaseRpcRepository {

    protected final Context context;

    public BaseRpcRepository(Context context) {
        this.context = context;
    }

    protected <T extends RpcService> T createService(Class<T> clazz, String host) {
        return new ServiceFactory(context).create(clazz, host);
    }
}
