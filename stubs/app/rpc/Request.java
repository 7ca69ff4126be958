package app.rpc;

import java.lang.reflect.Method;

import app.net.rpc.RpcService;
import net.jalvovia.body.HttpMessage;

/**
 * Stand-in for the RPC SDK's request type (outside code): a message with a tag and the call that
 * sends it; its builder also builds a request from a service method and its arguments.
 */
public interface Request extends HttpMessage {

    Object getTag();

    RequestBuilder newBuilder();

    Invoker<?, ?> getInvocation();

    interface RequestBuilder {
        RequestBuilder setUrl(String url);

        RequestBuilder setTag(Object tag);

        RequestBuilder setInvoker(Invoker<? extends Request, ? extends Response> invoker);

        RequestBuilder buildRequest(Class<? extends RpcService> serviceClass, Method method, Object... args);

        Request build();
    }
}
