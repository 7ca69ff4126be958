/* Part of the stand-in global payment API (outside code): the cancel-sign request, sent as a form. */
package common.core.payment.paymethod.net.api.request;

public class SignCancelRequest {
    /** The sign (withhold) type the binding was made with. */
    public int signType;
}
