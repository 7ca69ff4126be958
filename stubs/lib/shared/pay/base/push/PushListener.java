/* Stand-in for the pay library's push listener (outside code by this product's maker): hears the
 * push messages of the topic it was registered for. */
package lib.shared.pay.base.push;

public interface PushListener {

    void onMessage(PushMessage message);
}
