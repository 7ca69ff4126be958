/* Stand-in for the maker's page router under the short name the Hummer page bridge calls (outside
 * code by this product's maker; its short names left as the code has them): a request for a uri,
 * opened through the router stand-in (sdk.router). */
package f.e.q.c;

import android.content.Context;

import sdk.router.request.RouteRequest;

public class a extends RouteRequest {

    public a(String uri) {
        super(uri);
    }

    public static a a(String uri) {
        return new a(uri);
    }

    /** Opens the uri's screen from that context. */
    public void a(Context context) {
        start(context);
    }
}
