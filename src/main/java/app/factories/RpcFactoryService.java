package app.factories;

/**
 * The service the registry lists the RPC client factory under (HttpRpcClientFactory). Nothing
 * loads it by this type and no caller names a member, so it declares none.
 */
public interface RpcFactoryService {
}
