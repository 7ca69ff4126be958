package d.v.a.core;

import app.http.PostStopTask;

/**
 * Abstraction of all http responses, which provides a convenient way to parse body to a user-understandable entity model T
 *
 * @see this#parseBody(Class)
 */
public abstract class Response<M extends Model> {
    public PostStopTask response;
    public Serializer<M> serializer;

    public Response(PostStopTask response, Serializer<M> serializer) {
        this.response = response;
        this.serializer = serializer;
    }

    /**
     * Deserialize the response body by using a serializer provided from the constructor
     *
     * @param type The entity class
     * @return The deserialized entity from the response
     */
    public <T> T parseBody(Class<T> type) {
        // Deserializes on every call and caches nothing, so repeated calls parse the raw body
        // again.
        return serializer.fromBytes(response.getBody(), type);
    }

    public PostStopTask getResponse() {
        return response;
    }
}
