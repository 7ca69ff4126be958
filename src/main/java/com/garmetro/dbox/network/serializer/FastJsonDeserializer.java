/*
 * Decodes RPC responses by reading the whole stream into one string and parsing it with fastjson
 * into the type held by the base class. Any parse error becomes an IOException, so callers deal
 * with a single failure type.
 */
package com.garmetro.dbox.network.serializer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.JsonSyntaxException;

import sdk.net.rpc.serializer.BaseDeserializer;
import sdk.net.rpc.serializer.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class FastJsonDeserializer<T> extends BaseDeserializer<T> {

    public FastJsonDeserializer() {
        super();
    }

    public FastJsonDeserializer(Type type) {
        super(type);
    }

    @Override
    public T deserialize(InputStream input) throws IOException {
        // InputStreamReader with no charset decodes using the platform default.
        String response = StreamUtils.read(new InputStreamReader(input));
        try {
            // SupportArrayToBean also lets a JSON array fill a bean's fields by position.
            return JSON.parseObject(response, getType(), Feature.SupportArrayToBean);
        } catch (JsonSyntaxException | JSONException e) {
            throw new IOException(e);
        }
    }
}
