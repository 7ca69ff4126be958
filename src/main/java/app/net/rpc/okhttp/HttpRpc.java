package app.net.rpc.okhttp;

import java.io.IOException;

import app.rpc.Invoker;

/**
 * One request sent through an {@link HttpRpcClient}: {@link #execute} waits for the answer on the
 * calling thread; {@link #enqueue} sends it on one of the client's worker threads and hands the
 * answer (any status) or the error to the callback there. The request it sends names
 * this call as its invocation.
 */
public class HttpRpc implements Invoker<HttpRequest, HttpResponse> {

  public final HttpRpcClient client;

  public final HttpRequest request;

  public HttpRpc(HttpRpcClient client, HttpRequest request) {
    this.client = client;
    this.request = request.newBuilder().setInvoker(this).build();
  }

  @Override
  public HttpRequest getRequest() {
    return request;
  }

  @Override
  public HttpResponse execute() throws IOException {
    return client.proceed(request);
  }

  @Override
  public void enqueue(final Callback<HttpRequest, HttpResponse> callback) {
    client.executor().execute(new Runnable() {
      @Override
      public void run() {
        HttpResponse response;
        try {
          response = execute();
        } catch (IOException e) {
          callback.onFailure(request, e);
          return;
        } catch (RuntimeException e) {
          // an interceptor or the transport that fails otherwise fails the call all the same
          callback.onFailure(request, new IOException(e));
          return;
        }
        callback.onSuccess(response);
      }
    });
  }

  /** The callback of an enqueued HTTP call. */
  public interface HttpResponseCallback extends Callback<HttpRequest, HttpResponse> {
  }
}
