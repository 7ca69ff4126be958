/*
 * A mutable holder of two public String fields, a key and a value, with no behaviour.
 */
package d.z.d.m.model;

public class StringPair {

    public String key;

    public String value;
}
