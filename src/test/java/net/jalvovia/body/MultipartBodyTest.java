package net.jalvovia.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A multipart request body: each field and file a part under the boundary, its length exact. */
public class MultipartBodyTest {

    @Test
    public void fieldsAndFilesArePartsUnderTheBoundary() throws Exception {
        MultipartBody body = new MultipartBody.Builder()
                .setBoundary("b0undary")
                .addValue("plate", "京A12345")
                .addNamedPart("photo", new ByteArrayPart(new byte[]{1, 2, 3}, "licence.jpg"))
                .build();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(out);
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);

        assertTrue(body.getContentType().toString(), body.getContentType().toString().contains("boundary=b0undary"));
        assertTrue(text, text.startsWith("--b0undary\r\n"));
        assertTrue(text, text.contains("name=\"plate\"") && text.contains("京A12345"));
        assertTrue(text, text.contains("Content-Transfer-Encoding: 8bit"));
        assertTrue(text, text.contains("name=\"photo\"; filename=\"licence.jpg\""));
        assertTrue(text, text.trim().endsWith("--b0undary--"));
        assertEquals(out.size(), body.getContentLength());
    }
}
