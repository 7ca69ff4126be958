/*
 * Encodes any request object as fastjson text and returns it as an in-memory byte stream.
 */
package com.garmetro.dbox.network.serializer;

import com.alibaba.fastjson.JSON;

import sdk.net.rpc.serializer.BaseSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FastJsonSerializer extends BaseSerializer<Object> {

    @Override
    public InputStream serialize(final Object o) throws IOException {
        // getBytes() with no charset uses the platform default.
        return new ByteArrayInputStream(JSON.toJSONString(o).getBytes());
    }
}
