package app.net.rpc.okhttp;

import java.util.ArrayList;
import java.util.List;

import app.rpc.Entity;
import net.jalvovia.body.BasicHeader;
import net.jalvovia.body.Body;
import net.jalvovia.body.Header;

/**
 * Collects the URL, headers and body of a {@link RpcMessage}. Headers keep the order they are
 * added in, and a name added twice is sent twice.
 */
public abstract class RpcMessageBuilder<T extends RpcMessage> {

  public String url;

  public final List<Header> headers = new ArrayList<Header>();

  public Body body;

  public RpcMessageBuilder<T> addHeader(String name, String value) {
    headers.add(new BasicHeader(name, value));
    return this;
  }

  public RpcMessageBuilder<T> addHeaders(Iterable<Header> headers) {
    for (Header header : headers) {
      this.headers.add(header);
    }
    return this;
  }

  public RpcMessageBuilder<T> addHeaderArray(Header... headers) {
    for (Header header : headers) {
      this.headers.add(header);
    }
    return this;
  }

  public RpcMessageBuilder<T> setEntity(Entity entity) {
    this.body = entity;
    return this;
  }

  public RpcMessageBuilder<T> setBody(Body body) {
    this.body = body;
    return this;
  }

  public abstract T build();
}
