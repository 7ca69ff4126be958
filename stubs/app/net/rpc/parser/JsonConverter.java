/*
 * Stand-in for app.net.rpc.parser.JsonConverter, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.net.rpc.parser;
public class JsonConverter {}
