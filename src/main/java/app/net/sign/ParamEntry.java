package app.net.sign;

/**
 * One request parameter, a name with its text value, as ParamSigner lists a map's entries for
 * signing and UrlCodec writes them into a query.
 */
public class ParamEntry {
    private final String key;
    private final String value;

    public ParamEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
