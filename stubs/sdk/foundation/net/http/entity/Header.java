/* Part of the maker's network foundation (outside code, written from its callers): one HTTP
 * header. */
package sdk.foundation.net.http.entity;

public final class Header {

    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
