/*
 * Stand-in for sdk.foundation.net.http.MediaType, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.foundation.net.http;
public class MediaType {}
