package app.net.rpc.okhttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jalvovia.body.Body;
import net.jalvovia.body.Header;
import net.jalvovia.body.HttpMessage;

/**
 * What a request and a response share: the URL, the headers in the order they were added, and the
 * body. Built by a {@link RpcMessageBuilder}; the header list is a copy that can't be changed.
 */
public abstract class RpcMessage implements HttpMessage {

  public final String url;

  public final List<Header> headers;

  public final Body body;

  public RpcMessage(RpcMessageBuilder<?> builder) {
    this.url = builder.url;
    this.headers = Collections.unmodifiableList(new ArrayList<Header>(builder.headers));
    this.body = builder.body;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public List<Header> getHeaders() {
    return headers;
  }

  /** The first header of that name, names compared without case; null without one. */
  @Override
  public String getHeader(String name) {
    for (Header header : headers) {
      if (header.getName().equalsIgnoreCase(name)) {
        return header.getValue();
      }
    }
    return null;
  }

  @Override
  public List<String> getHeaders(String name) {
    List<String> values = new ArrayList<String>();
    for (Header header : headers) {
      if (header.getName().equalsIgnoreCase(name)) {
        values.add(header.getValue());
      }
    }
    return values;
  }

  @Override
  public Body getEntity() {
    return body;
  }
}
