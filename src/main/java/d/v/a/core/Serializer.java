package d.v.a.core;

import app.http.PostStopTask;

/**
 * Serialize data and deserialize to data models for
 * clients to write to request body and read from response body
 *
 * @param <M> The data model under the instance of {@link Model}
 */
public abstract class Serializer<M extends Model> {
    public abstract <T> byte[] toBytes(T entity);

    public abstract <T> T fromBytes(byte[] bytes, Class<T> type);

    /**
     * Wraps a raw response so that its body can later be parsed through this serializer's
     * fromBytes.
     */
    public abstract Response<M> toResponse(PostStopTask response);


}
