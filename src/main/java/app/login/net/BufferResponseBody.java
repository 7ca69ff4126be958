/*
 * Wraps a response already held in an okio Buffer as an AbstractBody. Content is read from the
 * buffer and closing closes the buffer. The content type comes from the entity of the original
 * HttpResponse.
 */
package app.login.net;

import com.didi.unifylogin.base.net.LoginNetInterceptor;

import net.web.http.entity.ContentType;
import net.jalvovia.body.AbstractBody;
import app.net.rpc.okhttp.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;

public class BufferResponseBody extends AbstractBody {

    public final Buffer buffer;
    public final HttpResponse entity;
    public final LoginNetInterceptor interceptor;

    public BufferResponseBody(LoginNetInterceptor interceptor, Buffer buffer, HttpResponse entity) {
        this.interceptor = interceptor;
        this.buffer = buffer;
        this.entity = entity;
    }

    @Override
    public void close() throws IOException {
        buffer.close();
    }

    @Override
    public InputStream getContent() throws IOException {
        // An okio Buffer's input stream consumes the bytes it reads, so the content can be read
        // through only once.
        return buffer.inputStream();
    }

    @Override
    public ContentType getContentType() {
        return entity.getEntity().getContentType();
    }
}
