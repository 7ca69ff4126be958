/* Stand-in for the pay base library's request of a page (outside code by this product's maker):
 * host, path, headers and body. */
package com.didi.payment.base.net;

import java.util.HashMap;

public class HttpRequest {

    public String baseURL;
    public String path;
    public HashMap<String, Object> headers;
    public HashMap<String, Object> body;
}
