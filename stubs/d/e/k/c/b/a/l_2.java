package d.e.k.c.b.a;

import app.net.rpc.okhttp.HttpRequest;

/**
 * Stand-in for the RPC SDK's HTTP request under the shortened name that the driving-box code calls
 * (outside code): hands on to {@link HttpRequest}; c() is its builder, whose a(name, value) adds a
 * header.
 */
public final class l_2 {

    public final HttpRequest request;

    public l_2(HttpRequest request) {
        this.request = request;
    }

    public a_2 c() {
        return new a_2(request.newBuilder());
    }

    public static final class a_2 {
        public final HttpRequest.RequestBuilder builder;

        public a_2(HttpRequest.RequestBuilder builder) {
            this.builder = builder;
        }

        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public l_2 build() {
            return new l_2(builder.build());
        }
    }
}
