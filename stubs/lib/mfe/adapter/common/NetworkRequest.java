/* Stand-in for the MFE adapter's request of a page (outside code by this product's maker). */
package lib.mfe.adapter.common;

import java.util.Map;

public class NetworkRequest {
    public String baseUrl;
    public String path;
    public String tag;
    public Map<String, String> headers;
    public Map<String, Object> body;
}
