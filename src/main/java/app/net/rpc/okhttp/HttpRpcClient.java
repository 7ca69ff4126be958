/*
 * Runs each HttpRequest through the client's interceptor list and then through okhttp, turning the
 * okhttp Response into an HttpResponse. Chain carries an index into the list: each interceptor
 * gets a Chain one step further, and proceed past the last one calls send. send converts headers
 * and any body into an okhttp Request, runs it synchronously on the calling thread, and wraps the
 * answer's body unread in ResponseEntity. Enqueued calls run on the okhttp dispatcher's executor,
 * so every client built from one okhttp client shares that pool.
 */
package app.net.rpc.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.factories.ProviderLoader;
import app.rpc.Entity;
import app.rpc.Interceptor;
import app.rpc.core.Backend;
import app.sdk.base.intercept.RpcInterceptor;
import net.jalvovia.body.AbstractBody;
import net.jalvovia.body.Body;
import net.jalvovia.body.Header;
import net.web.http.entity.ContentType;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The HTTP client of the RPC layer: sends an {@link HttpRequest} with okhttp (to the host the
 * backend setting names, see {@link Backend}) and answers with an {@link HttpResponse} whose
 * entity streams the answer's body. Each call runs through the client's interceptors in the order
 * they were given in (by default the app-wide ones, {@link #appInterceptors}), the transport
 * last. Timeouts are in milliseconds; {@link #newBuilder} gives a copy to change.
 */
public class HttpRpcClient {

  /**
   * Backend's interceptor sits at the okhttp level, so it runs inside send, after every RPC
   * interceptor has run.
   */
  static final OkHttpClient BASE = new OkHttpClient.Builder().addInterceptor(Backend.interceptor()).build();

  public final OkHttpClient http;

  public final List<Interceptor<HttpRequest, HttpResponse>> interceptors;

  public HttpRpcClient() {
    // Each no-argument client gets its own list, filled by appInterceptors at the time it is
    // built.
    this(BASE, appInterceptors());
  }

  /**
   * The interceptors the app registers for every call (the registry's {@link RpcInterceptor}
   * providers, a new one each), in the registry's order.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static List<Interceptor<HttpRequest, HttpResponse>> appInterceptors() {
    List<Interceptor<HttpRequest, HttpResponse>> list = new ArrayList<Interceptor<HttpRequest, HttpResponse>>();
    for (RpcInterceptor interceptor : ProviderLoader.load(RpcInterceptor.class)) {
      list.add(interceptor);
    }
    return list;
  }

  public HttpRpcClient(OkHttpClient http, List<Interceptor<HttpRequest, HttpResponse>> interceptors) {
    this.http = http;
    // The list is stored as passed, so the chain sees later changes the caller makes to it;
    // Builder works on a copy instead.
    this.interceptors = interceptors;
  }

  public Builder newBuilder() {
    return new Builder(this);
  }

  public HttpRpc newCall(HttpRequest request) {
    return new HttpRpc(this, request);
  }

  ExecutorService executor() {
    return http.dispatcher().executorService();
  }

  HttpResponse proceed(HttpRequest request) throws IOException {
    // Starting at index 0 makes the first interceptor in the list see the request first.
    return new Chain(0, request).proceed(request);
  }

  final class Chain implements Interceptor.Chain<HttpRequest, HttpResponse> {
    final int index;
    final HttpRequest request;

    Chain(int index, HttpRequest request) {
      this.index = index;
      this.request = request;
    }

    @Override
    public HttpRequest getRequest() {
      return request;
    }

    @Override
    public HttpResponse proceed(HttpRequest request) throws IOException {
      // With two interceptors, Chain(0) calls interceptors[0] with Chain(1), whose proceed calls
      // interceptors[1] with Chain(2), whose proceed sends. Each step may pass on a changed
      // request. An interceptor that returns without calling proceed skips the transport.
      if (index < interceptors.size()) {
        return interceptors.get(index).intercept(new Chain(index + 1, request));
      }
      return send(request);
    }
  }

  HttpResponse send(HttpRequest request) throws IOException {
    Request.Builder rb = new Request.Builder().url(request.getUrl());
    for (Header header : request.getHeaders()) {
      rb.addHeader(header.getName(), header.getValue());
    }
    RequestBody body = null;
    Body entity = request.getEntity();
    // Methods that permit a body always get one, empty when there is no entity, because okhttp
    // rejects a null body for methods such as POST.
    if (request.getMethod().permitsRequestBody()) {
      Buffer buffer = new Buffer();
      ContentType type = null;
      if (entity != null) {
        // The whole entity is buffered in memory before sending; a null content type leaves the
        // media type unset.
        entity.writeTo(buffer.outputStream());
        type = entity.getContentType();
      }
      body = RequestBody.create(type == null ? null : MediaType.parse(type.toString()), buffer.readByteArray());
    }
    rb.method(request.getMethod().name(), body);
    // Throws IOException on transport failure. Any HTTP status, including errors, comes back as a
    // normal response.
    Response r = http.newCall(rb.build()).execute();
    HttpResponse.ResponseBuilder out = new HttpResponse.ResponseBuilder()
        .setStatus(r.code()).setReason(r.message()).setRequest(request);
    for (int i = 0; i < r.headers().size(); i++) {
      out.addHeader(r.headers().name(i), r.headers().value(i));
    }
    // One object serves as both body and entity. It is not read here, and the caller must close it
    // to release the connection.
    ResponseEntity answer = new ResponseEntity(r.body());
    out.setBody(answer);
    out.setEntity(answer);
    return out.build();
  }

  /** The answer's body as it streams in; closing it releases the connection. */
  static final class ResponseEntity extends AbstractBody implements Entity {
    final ResponseBody body;

    ResponseEntity(ResponseBody body) {
      this.body = body;
    }

    @Override
    public ContentType getContentType() {
      MediaType type = body == null ? null : body.contentType();
      return type == null ? null : ContentType.parse(type.toString());
    }

    @Override
    public InputStream getContent() throws IOException {
      return body == null ? new Buffer().inputStream() : body.byteStream();
    }

    @Override
    public long getContentLength() throws IOException {
      // okhttp reports -1 when the length is unknown.
      return body == null ? 0 : body.contentLength();
    }

    @Override
    public void close() throws IOException {
      if (body != null) {
        body.close();
      }
    }
  }

  public static final class Builder {
    final OkHttpClient.Builder http;
    final List<Interceptor<HttpRequest, HttpResponse>> interceptors;

    Builder(HttpRpcClient client) {
      // okhttp's newBuilder keeps the original's connection pool and dispatcher, so the copy
      // shares threads and connections with it.
      http = client.http.newBuilder();
      interceptors = new ArrayList<Interceptor<HttpRequest, HttpResponse>>(client.interceptors);
    }

    /**
     * In okhttp, zero means no timeout.
     */
    public Builder setConnectTimeout(long millis) {
      http.connectTimeout(millis, TimeUnit.MILLISECONDS);
      return this;
    }

    public Builder setReadTimeout(long millis) {
      http.readTimeout(millis, TimeUnit.MILLISECONDS);
      return this;
    }

    public Builder setWriteTimeout(long millis) {
      http.writeTimeout(millis, TimeUnit.MILLISECONDS);
      return this;
    }

    public HttpRpcClient build() {
      return new HttpRpcClient(http.build(), interceptors);
    }
  }
}
