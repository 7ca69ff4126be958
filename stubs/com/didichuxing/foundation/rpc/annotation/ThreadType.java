package com.didichuxing.foundation.rpc.annotation;

/**
 * Stand-in for the RPC SDK's thread choice (outside code): the thread an RPC callback runs on,
 * the main looper or a worker.
 */
public enum ThreadType {
    MAIN,
    WORKER
}
