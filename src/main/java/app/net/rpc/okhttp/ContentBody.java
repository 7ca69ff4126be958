package app.net.rpc.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import android.text.TextUtils;

import net.jalvovia.body.AbstractBody;
import net.jalvovia.converter.BodyConverter;
import net.web.http.entity.ContentType;

/**
 * The body of a request built from a service method: the call's body parameters, written by the
 * request's converter in the content type the method declares.
 */
final class ContentBody extends AbstractBody {

  final BodyConverter converter;

  final String contentType;

  final Map content;

  ContentBody(HttpRequest.RequestBuilder builder, String contentType, Map content) {
    this.converter = builder.converter;
    this.contentType = contentType;
    this.content = content;
  }

  @Override
  public ContentType getContentType() {
    String type = converter.contentType(contentType);
    return TextUtils.isEmpty(type) ? null : ContentType.parse(type);
  }

  @SuppressWarnings("unchecked")
  @Override
  public InputStream getContent() throws IOException {
    return converter.serialize(content);
  }

  @Override
  public void close() throws IOException {
  }
}
