package d.e.k.c.b.a;

import app.net.rpc.okhttp.HttpResponse;

/**
 * Stand-in for the RPC SDK's HTTP response under the shortened name that the driving-box code
 * calls (outside code): hands on to {@link HttpResponse}.
 */
public final class n_2 {

    public final HttpResponse response;

    public n_2(HttpResponse response) {
        this.response = response;
    }
}
