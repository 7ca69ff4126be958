/* Part of the maker's network foundation (outside code, written from its callers): an HTTP request
 * as an interceptor sees it (url, method, headers, body), changed through its builder. */
package sdk.foundation.net.http.client.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.foundation.net.http.entity.Body;
import sdk.foundation.net.http.entity.Header;

public final class Request {

    private final String url;
    private final String method;
    private final List<Header> headers;
    private final Body body;

    Request(Builder b) {
        url = b.url;
        method = b.method;
        headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
        body = b.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder b = new Builder(url);
        b.method = method;
        b.headers.addAll(headers);
        b.body = body;
        return b;
    }

    public static final class Builder {
        private final String url;
        private String method = "GET";
        private final List<Header> headers = new ArrayList<>();
        private Body body;

        public Builder(String url) {
            this.url = url;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public Builder method(String method, Body body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
