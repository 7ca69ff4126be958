package d.v.a.core;

import app.http.PostElevatedTask;
import app.http.PostStopTask;
import app.http.PostVdrLinkTask;

/**
 * The abstract client interface for all http requests and their responses.
 * The client itself doesn't provide ways to request http asynchronously,
 * rather than take advantage of its underlying {@link this#client} to do the real job
 *
 * @param <M> The data model which make the body content understandable
 */
public abstract class AbstractClient<M extends Model> {
    public PostElevatedTask client;
    public Serializer<M> serializer;
    public ResponseHandler handler;

    /**
     * Construct a client with a async http client which does all the requests and a serializer to model/de-model the data.
     *
     * @param client     The asynchronous http client
     * @param serializer The serializer which serializes to and deserializes from the underlying data model
     * @param handler    The response handler, which determines if the request is success or not from the returned {@link PostStopTask}
     */
    public AbstractClient(PostElevatedTask client, Serializer<M> serializer, ResponseHandler handler) {
        this.client = client;
        this.serializer = serializer;
        this.handler = handler;
    }

    /**
     * Get the resource from underlying request, with body being deserialized as the exact type T
     *
     * @param path    The request path
     * @param request The request content
     * @param type    The exact model type from the response {@link this#serializer}
     * @return The entity representing what's in the response. if the request is failed, null will be returned
     */
    public <T> T requestAs(String path, PostVdrLinkTask request, Class<T> type) {
        PostStopTask response = client.get(path, request);
        // Returns null when the handler rejects the response or the response is null. isSuccess
        // runs first, so the handler must accept a null response.
        return handler.isSuccess(response) && response != null ? serializer.toResponse(response).parseBody(type) : null;
    }

    /**
     * Get the raw response from the underlying data which is deserialized with the {@link this#serializer}
     *
     * @param path    The request path
     * @param request The request content
     * @return The parsed response returned by the {@link this#client}
     */
    public Response<M> get(String path, PostVdrLinkTask request) {
        PostStopTask resp = client.get(path, request);
        // A response the handler rejects yields null, so callers cannot inspect why it failed.
        if (handler.isSuccess(resp)) {
            return serializer.toResponse(resp);
        } else {
            return null;
        }
    }

    /**
     * Post an entity to the path.
     * The entity will be serialized with the underlying {@link this#serializer} before being put to the body
     *
     * @param path   The request path
     * @param entity The entity to post to the body
     * @return The model of the parsed response
     */
    public <T> Response<M> postJson(String path, T entity) {
        // The body is whatever the serializer produces, but the content type is always UTF-8 JSON
        // whatever serializer is configured.
        PostStopTask resp = client.post(path, "application/json;charset=UTF-8", serialize(entity));
        if (handler.isSuccess(resp)) {
            return serializer.toResponse(resp);
        } else {
            return null;
        }
    }

    /**
     * Put an entity to the path.
     *
     * @param entity The entity to put as the body
     * @param path   The request path
     * @see this#postJson(String, Object)
     */
    public <T> Response<M> putJson(String path, T entity) {
        // Follows the same rules as postJson: a fixed JSON content type, and null when the handler
        // rejects the response.
        PostStopTask resp = client.put(path, "application/json;charset=UTF-8", serialize(entity));
        if (handler.isSuccess(resp)) {
            return serializer.toResponse(resp);
        } else {
            return null;
        }
    }

    /**
     * Send an arbitrary request to the given path, then return the deserialized response
     *
     * @param path    The request path
     * @param request The request content
     * @return The deserialized response
     */
    public Response<M> send(String path, PostVdrLinkTask request) {
        // Goes through client.send rather than client.get. The result is null when the handler
        // rejects the response.
        PostStopTask resp = client.send(path, request);
        if (handler.isSuccess(resp)) {
            return serializer.toResponse(resp);
        } else {
            return null;
        }
    }

    /**
     * Delegates to the serializer. postJson and putJson use it to build their request bodies.
     */
    public <T> byte[] serialize(T entity) {
        return serializer.toBytes(entity);
    }


}
