package com.didichuxing.xiaojukeji.cube.commonlayer.net;

import app.net.rpc.RpcService;
import app.rpc.core.Backend;
import app.rpc.core.ServiceFactory;

/**
 * Stand-in for the common layer's static service factory (outside code): services on a given host,
 * or on the backend setting's host when none is given.
 */
public final class RpcServiceFactory {

    private RpcServiceFactory() {
    }

    public static <T extends RpcService> T create(Class<T> clazz) {
        return create(clazz, Backend.base());
    }

    public static <T extends RpcService> T create(Class<T> clazz, String host) {
        return new ServiceFactory(null).create(clazz, host);
    }
}
