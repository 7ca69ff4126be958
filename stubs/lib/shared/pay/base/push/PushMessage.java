/* Stand-in for the pay library's push message (outside code by this product's maker): its topic
 * and its payload as text (UTF-8). */
package lib.shared.pay.base.push;

import java.nio.charset.StandardCharsets;

public class PushMessage {

    public String topic;
    public String data;

    public PushMessage(String topic, byte[] payload) {
        this.topic = topic;
        this.data = payload == null ? null : new String(payload, StandardCharsets.UTF_8);
    }
}
