/*
 * Fixed SDK settings: host, request timeout, charset, app and module names, and the keys for the
 * raven ID; StatSession uses statUrl as its default address.
 */
package raven.constant;

public class RavenConfig {
    // Sdk version name
    public static final String sdkVersion = "1.3.1";
    public static final String ravenHost = "https://collector.example";
    public static final long timeoutMillis = 30_000;
    public static final String charset = "UTF-8";
    // 静态配置
    public static final String statUrl = ravenHost + "/v1/native/stat";
    public static final String appName = "Raven";
    public static final String moduleName = "raven";
    public static final String ravenIdKey = "raven_id";
    public static final String ravenIdErrorKey = "raven_id_error";
}
