/*
 * Stand-in for the RPC SDK's call chain type (outside code): the chain of one call, its request
 * and the step that goes on with it.
 */
package app.rpc;

public interface RpcChain<Q, R> extends Interceptor.Chain<Q, R> {
}
