/* Stand-in for the MFE platform's toggle service contract (outside code by this product's maker). */
package app.platform.services;

import org.json.JSONObject;

public interface ApolloService {
    JSONObject getApolloParams(String productKey);

    <T> T getParam(String productKeyName, String paramName, T defaultValue);

    boolean isAllow(String productKeyName);
}
