/*
 * Part of the wallet SDK's page params (written from its callers): the password verify page's
 * params. pwdPageStyle picks the page's look, usageScene the business scene the server checks
 * the password for; isOnline whether it verifies with the server, showForgotPwd whether the page
 * offers "forgot password"; agreementParams the agreement signed along with it (or none).
 */
package com.didi.didipay.pay.model.pay;

import com.didi.didipay.pay.model.DDPSDKAgreementParams;

public class DDPSDKVerifyPwdPageParams extends AbsParams {

    public int pwdPageStyle;
    public int usageScene;
    public boolean isOnline;
    public boolean showForgotPwd;
    public DDPSDKAgreementParams agreementParams;
}
