/*
 * Plain holder for a request's name and its headers, each header name mapping to a list of values;
 * the fields are public and are also reachable through getters and setters.
 */
package d.e.j.a.a.c.model;

import java.util.List;
import java.util.Map;

public class RequestParams {
    public String name;
    public Map<String, List<String>> headers;

    public RequestParams() {
    }

    public String getName() {
        return this.name;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }
}
