package com.didichuxing.xiaojukeji.cube.commonlayer.net;

/**
 * Stand-in for the common layer's generic answer (outside code): a result whose payload is data.
 */
public class Response<T> extends BaseRpcResult {
    public T data;
}
