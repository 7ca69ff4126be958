package app.factories;

/**
 * The service the registry lists the okhttp-side RPC pieces under (RpcOkHttpInterceptor,
 * OkHttpInterceptorFactory). Nothing loads it by this type and no caller names a member.
 */
public interface OkHttpSource {
}
