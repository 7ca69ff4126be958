/*
 * Stand-in for app.net.rpc.io.StreamReader, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.net.rpc.io;
public class StreamReader {}
