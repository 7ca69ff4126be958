/*
 * Stand-in for the RPC SDK's HTTP client factory (outside code), listed in the app's service
 * table under RpcFactoryService. No line of the app asks it for a client (the app's RPC calls go
 * through app.net.rpc.okhttp.HttpRpcClient), so it declares no member.
 */
package com.didichuxing.foundation.net.rpc.http;

import app.factories.RpcFactoryService;

public class HttpRpcClientFactory implements RpcFactoryService {
}
