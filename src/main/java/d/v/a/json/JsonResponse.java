/*
 * Response typed to JsonModel; parseBody relies entirely on the serializer passed in.
 */
package d.v.a.json;

import app.http.PostStopTask;
import d.v.a.core.Response;
import d.v.a.core.Serializer;

public class JsonResponse extends Response<JsonModel> {
    public JsonResponse(PostStopTask response, Serializer<JsonModel> serializer) {
        super(response, serializer);
    }
}
