/* Part of the maker's network foundation (outside code, written from its callers): a body that
 * is sent (and closed after). */
package sdk.foundation.net.http.entity;

import java.io.Closeable;

public interface RequestBody extends Body, Closeable {
}
