/*
 * Stand-in for lib.foundation.kit.net.http.config.HttpClientConfig, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.foundation.kit.net.http.config;
public class HttpClientConfig {}
