package app.rpc;

import java.io.Closeable;
import java.io.IOException;

import net.jalvovia.body.HttpMessage;

/**
 * Stand-in for the RPC SDK's response type (outside code): the answer to a request, its status
 * and its content read as the request asked.
 */
public interface Response extends HttpMessage, Closeable {

    Request getRequest();

    boolean isSuccessful();

    int getStatus();

    Invoker<?, ?> getInvocation();

    <T> T getContent() throws IOException;

    ResponseBuilder newBuilder();

    interface ResponseBuilder {
        ResponseBuilder setEntity(Entity entity);

        Response build();
    }
}
