package app.net.rpc.okhttp;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The type of the value that a request's converter writes: the call's body parameters, which a
 * service request gathers in a map.
 */
final class RequestTypeHelper {

  final HttpRequest.RequestBuilder builder;

  RequestTypeHelper(HttpRequest.RequestBuilder builder) {
    this.builder = builder;
  }

  Type getType() {
    return builder.body instanceof ContentBody ? ((ContentBody) builder.body).content.getClass() : Map.class;
  }
}
