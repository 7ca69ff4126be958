package net.jalvovia.body;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.jalvovia.converter.BodyConverter;

/**
 * The converter of a service method whose content type is multipart: each body parameter becomes
 * one part of a {@link MultipartBody}, a {@link PartBody} (a file or bytes) as it is, any other
 * value as a form field. The parts are split by this converter's boundary, which the content type
 * names.
 */
public class JsonResponseConverter implements BodyConverter<Map<String, Object>> {

    public final String boundary = MultipartBody.generateBoundary();

    @Override
    public InputStream serialize(Map<String, Object> params) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setBoundary(boundary);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof PartBody) {
                builder.addNamedPart(param.getKey(), (PartBody) param.getValue());
            } else {
                builder.addValue(param.getKey(), param.getValue());
            }
        }
        return builder.build().getContent();
    }

    @Override
    public String contentType(String declared) {
        return declared + "; boundary=" + boundary;
    }
}
