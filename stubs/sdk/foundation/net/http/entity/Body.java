/* Part of the maker's network foundation (outside code, written from its callers): an HTTP body,
 * its content type and content. */
package sdk.foundation.net.http.entity;

import java.io.IOException;
import java.io.InputStream;

import sdk.foundation.net.http.MediaType;

public interface Body {

    MediaType getContentType();

    InputStream getContent() throws IOException;
}
