/*
 * Stand-in for app.foundation.rpc.converter.JsonObjectConverter, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.foundation.rpc.converter;
public class JsonObjectConverter {}
