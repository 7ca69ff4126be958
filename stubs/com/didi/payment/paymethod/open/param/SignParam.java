/* Part of the pay-method sign SDK's open API (outside code, written from its callers): what a
 * caller asks a channel's sign flow for: the channel and bind type, the sign scene, the channel
 * app's id, the page to come back to, extra params for the bind page and the CMB page's result. */
package com.didi.payment.paymethod.open.param;

import java.io.Serializable;
import java.util.Map;

public class SignParam implements Serializable {
    public int channelId;
    public int bindType;
    public String signScene;
    public String appId;
    public String returnUrl;
    public Map<String, String> extra;
    public int cmbParam;
}
