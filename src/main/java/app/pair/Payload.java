/*
 * Pairs a string key with a byte array; the constructor stores the array reference as given.
 */
package app.pair;

public class Payload {
    public final String key;
    public final byte[] data;

    public Payload(String key, byte[] data) {
        this.key = key;
        this.data = data;
    }
}
