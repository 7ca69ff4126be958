/* Part of the pay SDK's third-party layer (outside code, written from its implementers): a step a
 * channel dispatcher runs, such as opening a channel's sign page. */
package app.pay.sdk.thirdparty.task;

public interface PayErrorEvent {
    void execute();
}
