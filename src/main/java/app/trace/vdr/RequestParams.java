/*
 * Holds a request name with object and byte-array parameters in separate maps, both initially
 * empty.
 */
package app.trace.vdr;

import java.util.HashMap;

/**
 * 请求参数封装类
 */
public class RequestParams {
    public String name;
    public HashMap<String, Object> objectParams = new HashMap<>();
    public HashMap<String, byte[]> bytesParams = new HashMap<>();
}
