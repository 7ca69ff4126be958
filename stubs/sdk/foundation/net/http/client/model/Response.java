/* Part of the maker's network foundation (outside code, written from its callers): an HTTP answer
 * as an interceptor sees it (status, headers, body), changed through its builder. */
package sdk.foundation.net.http.client.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.foundation.net.http.entity.Body;
import sdk.foundation.net.http.entity.Header;

public final class Response {

    private final int status;
    private final List<Header> headers;
    private final Body body;

    Response(Builder b) {
        status = b.status;
        headers = Collections.unmodifiableList(new ArrayList<>(b.headers));
        body = b.body;
    }

    public int getStatus() {
        return status;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder b = new Builder(status);
        b.headers.addAll(headers);
        b.body = body;
        return b;
    }

    public static final class Builder {
        private final int status;
        private final List<Header> headers = new ArrayList<>();
        private Body body;

        public Builder(int status) {
            this.status = status;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public Builder body(Body body) {
            this.body = body;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}
