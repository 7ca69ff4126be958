/* Part of the maker's network foundation (outside code, written from its callers): a body's
 * content type. */
package sdk.foundation.net.http;

public final class MediaType {

    private final String value;

    public MediaType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
