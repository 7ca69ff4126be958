/*
 * Holds a name paired with an on/off flag, both public and mutable.
 */
package app.discovery.data;

public class NamedFlag {

    public String name;
    public boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
