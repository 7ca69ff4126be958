/*
 * Stand-in for the push SDK's account binding entry (outside code): one channel's name and the
 * account value it is bound to.
 */
package push.account;

public class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
