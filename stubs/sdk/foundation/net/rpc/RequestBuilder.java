/*
 * Stand-in for sdk.foundation.net.rpc.RequestBuilder, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.foundation.net.rpc;
public class RequestBuilder {}
