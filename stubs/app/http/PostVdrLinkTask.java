/*
 * The async HTTP library's request content (outside code): its method and its parameters, sent in
 * the query of a GET or DELETE and as a form body otherwise.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PostVdrLinkTask {
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostVdrLinkTask() {
        this("GET");
    }

    public PostVdrLinkTask(String method) {
        this.method = method;
    }

    public PostVdrLinkTask add(String name, String value) {
        params.put(name, value);
        return this;
    }

    public String getMethod() {
        return method;
    }

    /** The parameters URL-encoded as name=value pairs joined by '&'. */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
