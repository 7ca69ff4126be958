/*
 * The async HTTP library's response (outside code; the library, d.v.a, names its types from this
 * package): the status, the headers and the body bytes of one answer.
 */
package app.http;

import java.util.List;
import java.util.Map;

public class PostStopTask {
    private final int status;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public PostStopTask(int status, Map<String, List<String>> headers, byte[] body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
