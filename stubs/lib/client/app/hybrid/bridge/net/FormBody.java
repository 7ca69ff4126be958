/* Stand-in for the hybrid bridge's form body (outside code): a page request's fields, each value
 * as text (objects and lists as JSON), sent URL-encoded. */
package lib.client.app.hybrid.bridge.net;

import com.garmetro.garvilix.hybrid.module.net.GatewayRequest;

import net.jalvovia.body.AbstractBody;
import net.jalvovia.body.Body;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class FormBody implements Body {
    private final Body body;

    public FormBody(GatewayRequest module, FormParams params, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                continue;
            }
            params.add(e.getKey(), v instanceof Map ? new JSONObject((Map<?, ?>) v).toString()
                    : v instanceof Collection ? new JSONArray((Collection<?>) v).toString() : String.valueOf(v));
        }
        body = AbstractBody.createTypedFromString("application/x-www-form-urlencoded; charset=utf-8", params.encode());
    }

    @Override
    public String getTransferEncoding() {
        return body.getTransferEncoding();
    }

    @Override
    public net.web.http.entity.ContentType getContentType() {
        return body.getContentType();
    }

    @Override
    public Charset getCharset() {
        return body.getCharset();
    }

    @Override
    public InputStream getContent() throws IOException {
        return body.getContent();
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        body.writeTo(os);
    }

    @Override
    public long getContentLength() throws IOException {
        return body.getContentLength();
    }

    @Override
    public void close() throws IOException {
        body.close();
    }
}
