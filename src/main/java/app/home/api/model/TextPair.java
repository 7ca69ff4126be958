/*
 * A plain key/value pair of strings held in public fields.
 */
package app.home.api.model;

public class TextPair {
    public String key;
    public String value;
}
