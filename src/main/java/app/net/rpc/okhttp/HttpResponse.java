/*
 * Holds an HTTP response's status, reason, headers, entity and originating request, and turns the
 * entity into a typed value. getContent builds a BodyReader from the request's reader class and
 * return type, feeds it the entity content, and closes the entity afterwards. The URL, invocation
 * and return type are all read through the stored request, so that request must be non-null. The
 * builder mirrors the request builder, and newBuilder copies every field back.
 */
package app.net.rpc.okhttp;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.rpc.Entity;
import app.rpc.Response;
import net.jalvovia.body.Body;
import net.jalvovia.body.Header;
import net.jalvovia.converter.BodyReader;

public final class HttpResponse extends RpcMessage implements Response {

  public final Entity entity;

  public final int status;

  public final String reason;

  public final HttpRequest request;

  public HttpResponse(ResponseBuilder builder, ConstructorTag constructorTag) {
    this(builder);
  }

  public HttpResponse(ResponseBuilder builder) {
    super(builder);
    this.entity = builder.entity;
    this.status = builder.status;
    this.reason = builder.reason;
    this.request = builder.request;
  }

  @Override
  public HttpRequest getRequest() {
    return request;
  }

  @Override
  public boolean isSuccessful() {
    int status = getStatus();
    // Only 2xx statuses count: 200 and 299 succeed, while 199, 300 and 304 do not.
    return (status >= 200) && (status < 300);
  }

  @Override
  public HttpRpc getInvocation() {
    return request.getInvocation();
  }

  @Override
  public String getUrl() {
    return request.getUrl();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getContent() throws IOException {
    // A null entity gives null without creating a reader. Otherwise the finally block closes the
    // entity whether deserialization succeeds or throws.
    Body content = getEntity();
    if (content == null) {
      return null;
    } else {
      try {
        BodyReader parser = this.createParser();
        return (T) parser.deserialize(content.getContent());
      } finally {
        content.close();
      }
    }
  }

  /**
   * Tries the reader's constructors from most to least specific: (Type, header Map), then (Type),
   * then no arguments. Only when all three fail is an IllegalArgumentException thrown, wrapping
   * the last failure.
   */
  public BodyReader<?> createParser() {
    Class<? extends BodyReader> parserClass = request.getParserClass();
    Type t = getReturnType();
    try{
      Constructor<? extends BodyReader> constructor = parserClass.getConstructor(Type.class, Map.class);
      constructor.setAccessible(true);
      return constructor.newInstance(t, getHeaderMap());
    }catch (Exception e){
      try{
        Constructor<? extends BodyReader> constructor = parserClass.getConstructor(Type.class);
        constructor.setAccessible(true);
        return constructor.newInstance(t);
      }catch (Exception e2){
        try{
          Constructor<? extends BodyReader> constructor = parserClass.getConstructor();
          constructor.setAccessible(true);
          return constructor.newInstance();
        }catch (Exception e3){
          throw new IllegalArgumentException(e3);
        }
      }
    }
  }

  @Override
  public int getStatus() {
    return status;
  }

  public String getReason() {
    return reason;
  }

  public Type getReturnType() {
    return request.getReturnType();
  }

  /**
   * Repeated header names are joined with "; " in header order, so two Set-Cookie headers a=1 and
   * b=2 give "a=1; b=2". HashMap compares the names case-sensitively.
   */
  public Map<String, String> getHeaderMap() {
    Map<String, String> map = new HashMap<String, String>();
    for (Header header : getHeaders()) {
      String name = header.getName();
      if (map.containsKey(name)) {
        map.put(name, map.get(name) + "; " + header.getValue());
      } else {
        map.put(name, header.getValue());
      }
    }
    return map;
  }

  @Override
  public void close() throws IOException {
    Body content = getEntity();
    if (content != null) {
      content.close();
    }
  }

  @Override
  public ResponseBuilder newBuilder() {
    // The null ConstructorTag is ignored. The copy takes the entity, status, reason, headers, body
    // and request from this response.
    return new ResponseBuilder(this, null);
  }

  public static final class ResponseBuilder extends RpcMessageBuilder<HttpResponse> implements Response.ResponseBuilder {

    public Entity entity;

    public int status;

    public String reason;

    public HttpRequest request;

    public ResponseBuilder(HttpResponse response, ConstructorTag constructorTag){
      this(response);
    }

    public ResponseBuilder(){}

    public ResponseBuilder(HttpResponse response){
      this.entity = response.entity;
      this.status = response.status;
      this.reason = response.reason;
      this.headers.addAll(response.headers);
      this.body = response.body;
      this.request = response.request;
    }

    @Override
    public ResponseBuilder addHeader(String name, String value) {
      super.addHeader(name, value);
      return this;
    }

    @Override
    public ResponseBuilder addHeaders(Iterable<Header> headers) {
      super.addHeaders(headers);
      return this;
    }

    @Override
    public ResponseBuilder addHeaderArray(Header... headers) {
      super.addHeaderArray(headers);
      return this;
    }

    @Override
    public ResponseBuilder setBody(Body body) {
      super.setBody(body);
      return this;
    }

    /**
     * The status is stored as given, with no range check; only isSuccessful interprets it.
     */
    public ResponseBuilder setStatus(int status) {
      this.status = status;
      return this;
    }

    public ResponseBuilder setReason(String reason) {
      this.reason = reason;
      return this;
    }

    public ResponseBuilder setRequest(HttpRequest request) {
      this.request = request;
      return this;
    }

    @Override
    public ResponseBuilder setEntity(Entity entity) {
      this.entity = entity;
      return this;
    }

    @Override
    public HttpResponse build(){
      return new HttpResponse(this, null);
    }

  }

}
