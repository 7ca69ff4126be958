/*
 * Holds one header's name and value exactly as given, returned by the getters and joined by
 * toString.
 */
package net.jalvovia.body;

/**
 * One header line: its name and value as given.
 */
public class BasicHeader implements Header {
    public final String name;
    public final String value;

    public BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Name "Accept" with value "text/html" gives "Accept: text/html"; a null name or value
        // prints as "null".
        return name + ": " + value;
    }
}
