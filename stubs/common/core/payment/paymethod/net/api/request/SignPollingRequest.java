/* Part of the stand-in global payment API (outside code): the sign status poll request. */
package common.core.payment.paymethod.net.api.request;

public class SignPollingRequest {
    public int signType;
    /** How many polls were made before this one. */
    public int pollingTimes;
}
