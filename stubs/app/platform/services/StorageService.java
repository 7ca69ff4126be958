/* Stand-in for the MFE platform's page storage contract (outside code by this product's maker). */
package app.platform.services;

import java.util.HashMap;

public interface StorageService {
    void setData(String key, HashMap<String, Object> data);

    boolean exist(String key);

    String getData(String key);

    void remove(String key);
}
