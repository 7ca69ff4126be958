/*
 * Fixes AbstractClient's model type to JsonModel and adds nothing; the given serializer and
 * handler do the work.
 */
package d.v.a.json;

import app.http.PostElevatedTask;
import d.v.a.core.AbstractClient;
import d.v.a.core.ResponseHandler;
import d.v.a.core.Serializer;

public class JsonClient extends AbstractClient<JsonModel> {

    public JsonClient(PostElevatedTask client, Serializer<JsonModel> serializer, ResponseHandler handler) {
        super(client, serializer, handler);
    }

}
