package app.net.rpc.okhttp;

import app.factories.OkHttpSource;

/**
 * The okhttp-side RPC piece the service registry lists under OkHttpSource, beside
 * OkHttpInterceptorFactory. No line of the app calls a member of it, so it declares none.
 */
public class RpcOkHttpInterceptor implements OkHttpSource {
}
