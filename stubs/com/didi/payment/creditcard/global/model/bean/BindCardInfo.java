/* Part of the card SDK's model (outside code, written from its callers BindCardCallback and
 * BindCardFragmentCallback): the server's sign rule answer as the global card add reads it, the
 * china add's SignConfig with the refused card ranges' rule set name. */
package com.didi.payment.creditcard.global.model.bean;

import com.didi.payment.creditcard.china.model.bean.SignConfig;

public class BindCardInfo extends SignConfig {

    public String black_card_name;
}
