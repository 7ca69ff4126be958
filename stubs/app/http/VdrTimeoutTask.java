/*
 * The async HTTP library's request (outside code): method, path (joined to the client's base
 * URL), content type and body of one call.
 */
package app.http;

public class VdrTimeoutTask {
    public final String method;
    public final String path;
    public final String contentType;
    public final byte[] content;

    public VdrTimeoutTask(String method, String path, String contentType, byte[] content) {
        this.method = method;
        this.path = path;
        this.contentType = contentType;
        this.content = content;
    }
}
