package rpc;

import android.content.Context;

import app.rpc.core.ServiceFactory;

/**
 * Stand-in for the RPC SDK's service factory under the name some callers use (outside code): the
 * same as {@link ServiceFactory}.
 */
public class RpcClient extends ServiceFactory {

    public RpcClient(Context context) {
        super(context);
    }
}
