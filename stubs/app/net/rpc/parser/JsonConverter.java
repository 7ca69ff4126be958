package app.net.rpc.parser;

import app.net.rpc.converter.GsonConverter;

/**
 * Stand-in for one of the RPC SDK's answer converters (outside code), named by {@code @Converter}:
 * reads the answer's JSON as {@link GsonConverter} does (a JSONObject as it is).
 */
public class JsonConverter extends GsonConverter {
}
